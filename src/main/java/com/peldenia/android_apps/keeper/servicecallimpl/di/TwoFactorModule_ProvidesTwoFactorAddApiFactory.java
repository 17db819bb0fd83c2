/*
 * Builds the TwoFactorAddApi binding: get takes a DefaultTwoFactorAddApi from its provider and
 * calls providesTwoFactorAddApi on the stored TwoFactorModule. The static method takes the module
 * as its first argument, so it can be called without a factory instance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoradd.DefaultTwoFactorAddApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorAddApiFactory implements Factory<TwoFactorAddApi> {
  /**
   * The module is stored as given and is not checked here for null, so a null module fails only
   * when get runs.
   */
  private final TwoFactorModule module;

  private final Provider<DefaultTwoFactorAddApi> twoFactorAddApiProvider;

  public TwoFactorModule_ProvidesTwoFactorAddApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorAddApi> twoFactorAddApiProvider) {
    this.module = module;
    this.twoFactorAddApiProvider = twoFactorAddApiProvider;
  }

  @Override
  public TwoFactorAddApi get() {
    return providesTwoFactorAddApi(module, twoFactorAddApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorAddApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorAddApi> twoFactorAddApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorAddApiFactory(module, twoFactorAddApiProvider);
  }

  public static TwoFactorAddApi providesTwoFactorAddApi(TwoFactorModule instance,
      DefaultTwoFactorAddApi twoFactorAddApi) {
    // A null result from the module method raises a NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorAddApi(twoFactorAddApi));
  }
}
