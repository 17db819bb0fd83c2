/*
 * Entry point installed in Hilt's activity component, which implements
 * injectPasswordGeneratorActivity. Calling that method fills the injected members of the given
 * PasswordGeneratorActivity, and they stay unset until it runs.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PasswordGeneratorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PasswordGeneratorActivity_GeneratedInjector {
  void injectPasswordGeneratorActivity(PasswordGeneratorActivity passwordGeneratorActivity);
}
