/*
 * Supplies SetTwoFactorAuthApi to a Dagger graph by asking TwoFactorModule to wrap a
 * DefaultSetTwoFactorAuthApi. Each get call pulls a value from the provider, which decides its
 * scope, and passes it through the static provides method.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SetTwoFactorAuthApi;
import com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth.DefaultSetTwoFactorAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesSetTwoFactorAuthApiFactory implements Factory<SetTwoFactorAuthApi> {
  private final TwoFactorModule module;

  private final Provider<DefaultSetTwoFactorAuthApi> setTwoFactorAuthApiProvider;

  public TwoFactorModule_ProvidesSetTwoFactorAuthApiFactory(TwoFactorModule module,
      Provider<DefaultSetTwoFactorAuthApi> setTwoFactorAuthApiProvider) {
    this.module = module;
    this.setTwoFactorAuthApiProvider = setTwoFactorAuthApiProvider;
  }

  @Override
  public SetTwoFactorAuthApi get() {
    return providesSetTwoFactorAuthApi(module, setTwoFactorAuthApiProvider.get());
  }

  public static TwoFactorModule_ProvidesSetTwoFactorAuthApiFactory create(TwoFactorModule module,
      Provider<DefaultSetTwoFactorAuthApi> setTwoFactorAuthApiProvider) {
    return new TwoFactorModule_ProvidesSetTwoFactorAuthApiFactory(module, setTwoFactorAuthApiProvider);
  }

  public static SetTwoFactorAuthApi providesSetTwoFactorAuthApi(TwoFactorModule module,
      DefaultSetTwoFactorAuthApi setTwoFactorAuthApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null API is never handed out.
    return Preconditions.checkNotNullFromProvides(module.providesSetTwoFactorAuthApi(setTwoFactorAuthApi));
  }
}
