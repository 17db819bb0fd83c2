/*
 * Gives Dagger the security-key view model's name string. The static provide checks
 * KeyModule.provide's result for null, get delegates to it, and create always returns one lazily
 * built shared instance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TwoFactorAuthSecurityKeyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loading this holder class creates INSTANCE, so it exists only once create has been called.
   */
  private static final class InstanceHolder {
    private static final TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
