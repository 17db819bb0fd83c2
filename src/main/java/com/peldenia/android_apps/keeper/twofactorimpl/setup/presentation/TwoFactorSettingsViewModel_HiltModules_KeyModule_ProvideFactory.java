/*
 * Exposes the settings view model's key string as a Factory<String>. get() and provide() both
 * delegate to KeyModule.provide() and pass the result through checkNotNullFromProvides, which
 * rejects a null value.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the single shared instance, which InstanceHolder creates on first use; JVM class
   * initialization makes that happen once, even across threads.
   */
  public static TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TwoFactorSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
