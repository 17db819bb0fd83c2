/*
 * Dagger factory for the string that KeyModule.provide() returns. It has no state, so create()
 * hands out one shared instance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method ever returns null, since this @Provides
    // result must not be null.
    return Preconditions.checkNotNullFromProvides(TwoFactorSetupExpirationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
