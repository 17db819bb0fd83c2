/*
 * Exposes the key-module string as a shared Factory. Every get() calls KeyModule.provide() again
 * and runs the result through a non-null check.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provider method returns null, so a null string never
    // reaches callers of get().
    return Preconditions.checkNotNullFromProvides(TwoFactorActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
