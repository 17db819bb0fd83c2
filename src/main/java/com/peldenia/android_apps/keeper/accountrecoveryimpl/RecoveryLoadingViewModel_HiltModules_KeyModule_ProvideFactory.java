/*
 * Supplies the RecoveryLoadingViewModel key string through one shared factory. Both get() and
 * provide() call KeyModule.provide() and reject a null result.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so the key set never receives a null entry.
    return Preconditions.checkNotNullFromProvides(RecoveryLoadingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
