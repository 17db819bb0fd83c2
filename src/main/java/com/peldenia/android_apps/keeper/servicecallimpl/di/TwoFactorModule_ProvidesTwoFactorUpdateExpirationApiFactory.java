/*
 * Supplies a TwoFactorUpdateExpirationApi by asking the held TwoFactorModule to turn a
 * DefaultTwoFactorUpdateExpirationApi into the interface type. get() pulls the concrete object
 * from its provider, then passes it along with the module to the static
 * providesTwoFactorUpdateExpirationApi. That method calls the module and rejects a null result.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorupdateexpiration.DefaultTwoFactorUpdateExpirationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory implements Factory<TwoFactorUpdateExpirationApi> {
  private final TwoFactorModule module;

  /**
   * Queried on every get() call, so whether callers share one concrete instance depends on how
   * this provider is scoped.
   */
  private final Provider<DefaultTwoFactorUpdateExpirationApi> twoFactorUpdateExpirationApiProvider;

  public TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory(TwoFactorModule module,
      Provider<DefaultTwoFactorUpdateExpirationApi> twoFactorUpdateExpirationApiProvider) {
    this.module = module;
    this.twoFactorUpdateExpirationApiProvider = twoFactorUpdateExpirationApiProvider;
  }

  @Override
  public TwoFactorUpdateExpirationApi get() {
    return providesTwoFactorUpdateExpirationApi(module, twoFactorUpdateExpirationApiProvider.get());
  }

  public static TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory create(
      TwoFactorModule module,
      Provider<DefaultTwoFactorUpdateExpirationApi> twoFactorUpdateExpirationApiProvider) {
    return new TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory(module, twoFactorUpdateExpirationApiProvider);
  }

  public static TwoFactorUpdateExpirationApi providesTwoFactorUpdateExpirationApi(
      TwoFactorModule instance, DefaultTwoFactorUpdateExpirationApi twoFactorUpdateExpirationApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorUpdateExpirationApi(twoFactorUpdateExpirationApi));
  }
}
