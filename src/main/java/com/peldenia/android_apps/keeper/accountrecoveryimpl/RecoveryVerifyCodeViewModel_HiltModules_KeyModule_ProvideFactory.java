/*
 * Provides the RecoveryVerifyCodeViewModel name string from KeyModule to Dagger, using one
 * stateless, shared factory instance.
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
public final class RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // INSTANCE sits in a holder class, so the JVM creates it lazily and only once, on the first
  // create() call.
  public static RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the module method returns null, so the string set never
  // receives null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecoveryVerifyCodeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
