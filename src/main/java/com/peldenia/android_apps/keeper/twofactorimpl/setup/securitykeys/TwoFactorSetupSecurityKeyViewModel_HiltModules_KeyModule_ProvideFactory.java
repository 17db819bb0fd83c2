/*
 * Exposes the security-key view model's key string as a Factory<String>. It delegates to
 * KeyModule.provide() and rejects a null result through checkNotNullFromProvides.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns one shared instance, which has no fields and is created once when InstanceHolder is
   * first initialized.
   */
  public static TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TwoFactorSetupSecurityKeyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
