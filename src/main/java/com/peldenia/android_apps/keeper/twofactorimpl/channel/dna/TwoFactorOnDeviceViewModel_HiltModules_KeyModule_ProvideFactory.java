/*
 * Supplies the on-device view model's key string to Dagger. Both get and the static provide return
 * KeyModule.provide's value after a non-null check, and create always returns one shared instance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TwoFactorOnDeviceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class puts off building the single instance until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
