/*
 * Supplies TwoFactorListApi to a Dagger graph by passing a DefaultTwoFactorListApi from its
 * provider through TwoFactorModule on every get call. The static create and provides methods let
 * callers build the factory or apply the module directly.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.DefaultTwoFactorListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorListApiFactory implements Factory<TwoFactorListApi> {
  private final TwoFactorModule module;

  private final Provider<DefaultTwoFactorListApi> twoFactorListApiProvider;

  public TwoFactorModule_ProvidesTwoFactorListApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorListApi> twoFactorListApiProvider) {
    this.module = module;
    this.twoFactorListApiProvider = twoFactorListApiProvider;
  }

  @Override
  public TwoFactorListApi get() {
    return providesTwoFactorListApi(module, twoFactorListApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorListApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorListApi> twoFactorListApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorListApiFactory(module, twoFactorListApiProvider);
  }

  public static TwoFactorListApi providesTwoFactorListApi(TwoFactorModule module,
      DefaultTwoFactorListApi twoFactorListApi) {
    // A null result from the module method becomes a NullPointerException here instead of reaching
    // the code that injects it.
    return Preconditions.checkNotNullFromProvides(module.providesTwoFactorListApi(twoFactorListApi));
  }
}
