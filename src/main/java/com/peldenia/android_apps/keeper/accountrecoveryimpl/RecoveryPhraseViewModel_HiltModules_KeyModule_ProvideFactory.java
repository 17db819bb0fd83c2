/*
 * Exposes the string from RecoveryPhraseViewModel_HiltModules.KeyModule as a Dagger Factory, with
 * one stateless instance reused for every caller.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // The holder-class idiom makes the JVM create INSTANCE lazily and exactly once, on the first
  // create() call.
  public static RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the module method returns null, so a null is never passed
  // on into the string set.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecoveryPhraseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
