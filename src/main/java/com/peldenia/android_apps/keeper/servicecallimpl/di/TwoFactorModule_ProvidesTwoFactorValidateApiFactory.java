/*
 * Produces a TwoFactorValidateApi on demand: get() fetches a DefaultTwoFactorValidateApi from the
 * provider and hands it, with the stored TwoFactorModule, to the static
 * providesTwoFactorValidateApi, which delegates to the module's method of the same name.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorvalidate.DefaultTwoFactorValidateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorValidateApiFactory implements Factory<TwoFactorValidateApi> {
  private final TwoFactorModule module;

  private final Provider<DefaultTwoFactorValidateApi> twoFactorValidateApiProvider;

  public TwoFactorModule_ProvidesTwoFactorValidateApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorValidateApi> twoFactorValidateApiProvider) {
    this.module = module;
    this.twoFactorValidateApiProvider = twoFactorValidateApiProvider;
  }

  @Override
  public TwoFactorValidateApi get() {
    // The provider is consulted first, so any failure while building the concrete object surfaces
    // before the module is called.
    return providesTwoFactorValidateApi(module, twoFactorValidateApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorValidateApiFactory create(TwoFactorModule module,
      Provider<DefaultTwoFactorValidateApi> twoFactorValidateApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorValidateApiFactory(module, twoFactorValidateApiProvider);
  }

  public static TwoFactorValidateApi providesTwoFactorValidateApi(TwoFactorModule instance,
      DefaultTwoFactorValidateApi twoFactorValidateApi) {
    // If the module returns null, a NullPointerException is thrown here and the null never reaches
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorValidateApi(twoFactorValidateApi));
  }
}
