/*
 * Wraps KeyModule.provide as a Dagger Factory of String, shared as one instance that is created
 * lazily, on the first create call, because it holds no state.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide returns null; Class.getName never returns null, so
    // this check passes here.
    return Preconditions.checkNotNullFromProvides(VerifyRecoveryPhraseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
