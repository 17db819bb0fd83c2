/*
 * Exposes the view model key string from KeyModule.provide through Dagger's Factory interface,
 * using one shared factory instance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, so get() never hands out a null
    // key.
    return Preconditions.checkNotNullFromProvides(TwoFactorViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create() first touches it. Class
   * initialization ensures the instance is created once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
