/*
 * Activity-component entry point that injects the fields of a PasswordImportLauncherActivity.
 */
package com.peldenia.android_apps.keeper.importerimpl;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PasswordImportLauncherActivity.class
)
public interface PasswordImportLauncherActivity_GeneratedInjector {
  /**
   * Invoked from Hilt_PasswordImportLauncherActivity.inject, at most once per activity instance
   * because of that class's injected flag.
   */
  void injectPasswordImportLauncherActivity(
      PasswordImportLauncherActivity passwordImportLauncherActivity);
}
