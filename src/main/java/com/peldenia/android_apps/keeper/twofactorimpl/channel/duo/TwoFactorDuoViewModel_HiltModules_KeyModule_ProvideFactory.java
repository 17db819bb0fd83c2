/*
 * Supplies the Duo view model's key string to Dagger. get delegates to the static provide, which
 * checks KeyModule.provide's value for null, and create always returns one shared instance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TwoFactorDuoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built only when the holder is first touched, which happens through create.
   */
  private static final class InstanceHolder {
    private static final TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
