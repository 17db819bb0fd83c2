/*
 * Dagger factory for the KeyModule string, shared as one stateless instance.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null. Here provide returns a constant, so
    // the check passes.
    return Preconditions.checkNotNullFromProvides(GetPasswordViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
