/*
 * Supplies TwoFactorAddValidateApi by passing a DefaultTwoFactorAddValidateApi from the provider
 * to the stored TwoFactorModule. create and the constructor take the module and the provider
 * together, and every get repeats the same two steps: it asks the provider, then calls the module
 * method.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoraddvalidate.DefaultTwoFactorAddValidateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory implements Factory<TwoFactorAddValidateApi> {
  private final TwoFactorModule module;

  /**
   * Nothing is memoized in this class, so instance sharing depends on how this provider is scoped.
   */
  private final Provider<DefaultTwoFactorAddValidateApi> twoFactorAddValidateApiProvider;

  public TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorAddValidateApi> twoFactorAddValidateApiProvider) {
    this.module = module;
    this.twoFactorAddValidateApiProvider = twoFactorAddValidateApiProvider;
  }

  @Override
  public TwoFactorAddValidateApi get() {
    // The provider is called before the module method, so a failure inside the provider stops get
    // before the module is reached.
    return providesTwoFactorAddValidateApi(module, twoFactorAddValidateApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory create(
      TwoFactorModule module,
      Provider<DefaultTwoFactorAddValidateApi> twoFactorAddValidateApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory(module, twoFactorAddValidateApiProvider);
  }

  public static TwoFactorAddValidateApi providesTwoFactorAddValidateApi(TwoFactorModule instance,
      DefaultTwoFactorAddValidateApi twoFactorAddValidateApi) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorAddValidateApi(twoFactorAddValidateApi));
  }
}
