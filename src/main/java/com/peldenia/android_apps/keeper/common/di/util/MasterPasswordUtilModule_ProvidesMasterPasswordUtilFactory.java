/*
 * Supplies MasterPasswordUtil by passing the application Context to the module's
 * providesMasterPasswordUtil. get() pulls the Context from its provider at call time, then goes
 * through the static method, which adds the non-null check. The static method can also be called
 * directly with a module and a Context already at hand.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory implements Factory<MasterPasswordUtil> {
  private final MasterPasswordUtilModule module;

  /**
   * Held as a Provider so the Context is not resolved until get() is called.
   */
  private final Provider<Context> appContextProvider;

  public MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory(
      MasterPasswordUtilModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MasterPasswordUtil get() {
    return providesMasterPasswordUtil(module, appContextProvider.get());
  }

  public static MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory create(
      MasterPasswordUtilModule module, Provider<Context> appContextProvider) {
    return new MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory(module, appContextProvider);
  }

  public static MasterPasswordUtil providesMasterPasswordUtil(MasterPasswordUtilModule instance,
      Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.providesMasterPasswordUtil(appContext));
  }
}
