/*
 * Gives Dagger a SetReusedPasswordsApi built from a DefaultSetReusedPasswordsApi. The provider is
 * fixed at construction, get fetches from it each time, and the static method routes the value
 * through SetReusedPasswordsApiModule.INSTANCE and null-checks what comes back.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setreusedpasswords.DefaultSetReusedPasswordsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory implements Factory<SetReusedPasswordsApi> {
  private final Provider<DefaultSetReusedPasswordsApi> setReusedPasswordsApiProvider;

  public SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory(
      Provider<DefaultSetReusedPasswordsApi> setReusedPasswordsApiProvider) {
    this.setReusedPasswordsApiProvider = setReusedPasswordsApiProvider;
  }

  @Override
  public SetReusedPasswordsApi get() {
    // The provider is consulted on every get, so this factory adds no scoping of its own.
    return providesSetReusedPasswordsApi(setReusedPasswordsApiProvider.get());
  }

  public static SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory create(
      Provider<DefaultSetReusedPasswordsApi> setReusedPasswordsApiProvider) {
    return new SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory(setReusedPasswordsApiProvider);
  }

  public static SetReusedPasswordsApi providesSetReusedPasswordsApi(
      DefaultSetReusedPasswordsApi setReusedPasswordsApi) {
    // The module reference is the static INSTANCE, so no module object needs to be passed in,
    // unlike the TwoFactorModule factories.
    return Preconditions.checkNotNullFromProvides(SetReusedPasswordsApiModule.INSTANCE.providesSetReusedPasswordsApi(setReusedPasswordsApi));
  }
}
