/*
 * Supplies KeyModule's class-name string to Dagger. The factory has no state, so create() always
 * returns the one shared instance from InstanceHolder.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded only on first access, so the single instance is created on
    // demand, and the JVM's class initialisation makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The value is a constant literal, so the null check can never fire here, but it keeps this
    // factory in the same shape as the others.
    return Preconditions.checkNotNullFromProvides(FolderSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
