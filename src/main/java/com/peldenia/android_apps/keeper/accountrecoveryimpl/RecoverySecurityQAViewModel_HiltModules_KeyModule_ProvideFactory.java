/*
 * Supplies the RecoverySecurityQAViewModel name string from KeyModule to Dagger, through one
 * stateless factory instance that every caller shares.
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
public final class RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // The nested holder class makes the JVM build INSTANCE lazily, once, on first access.
  public static RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides makes a null from the module method fail right here instead of
  // placing null into the set.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecoverySecurityQAViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
