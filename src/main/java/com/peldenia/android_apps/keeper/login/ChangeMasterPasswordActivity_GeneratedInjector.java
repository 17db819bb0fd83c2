/*
 * Declares the injection entry point installed in the ActivityComponent; calling
 * injectChangeMasterPasswordActivity fills the given activity's injected members from that
 * component.
 */
package com.peldenia.android_apps.keeper.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChangeMasterPasswordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChangeMasterPasswordActivity_GeneratedInjector {
  void injectChangeMasterPasswordActivity(ChangeMasterPasswordActivity changeMasterPasswordActivity);
}
