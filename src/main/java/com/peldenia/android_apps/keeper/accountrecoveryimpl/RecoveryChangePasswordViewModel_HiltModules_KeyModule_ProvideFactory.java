/*
 * Supplies the RecoveryChangePasswordViewModel key string through a single shared factory. Both
 * get() and the static provide() delegate to KeyModule.provide() and check the result for null.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // the key set.
    return Preconditions.checkNotNullFromProvides(RecoveryChangePasswordViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE on the first create() call, when this nested class is first
   * initialised. The JVM makes that initialisation thread-safe, and every later call gets the same
   * object.
   */
  private static final class InstanceHolder {
    private static final RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
