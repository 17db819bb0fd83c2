/*
 * Supplies DefaultValidateAuthHashApi instances to Dagger. The factory holds one provider for the
 * REST API and one for the login response cacher. Each get() call reads both providers and passes
 * the values to the constructor through newInstance. create() only wraps the two providers, so
 * neither dependency is resolved until get() runs.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.validateauthhash;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultValidateAuthHashApi_Factory implements Factory<DefaultValidateAuthHashApi> {
  private final Provider<KeeperRestApi> keeperRestApiProvider;

  private final Provider<LoginResponseCacher> loginResponseCacherProvider;

  public DefaultValidateAuthHashApi_Factory(Provider<KeeperRestApi> keeperRestApiProvider,
      Provider<LoginResponseCacher> loginResponseCacherProvider) {
    this.keeperRestApiProvider = keeperRestApiProvider;
    this.loginResponseCacherProvider = loginResponseCacherProvider;
  }

  @Override
  public DefaultValidateAuthHashApi get() {
    // Providers are read in the constructor's argument order; whether each call yields a shared or
    // a new object depends on how that provider is scoped.
    return newInstance(keeperRestApiProvider.get(), loginResponseCacherProvider.get());
  }

  public static DefaultValidateAuthHashApi_Factory create(
      Provider<KeeperRestApi> keeperRestApiProvider,
      Provider<LoginResponseCacher> loginResponseCacherProvider) {
    return new DefaultValidateAuthHashApi_Factory(keeperRestApiProvider, loginResponseCacherProvider);
  }

  public static DefaultValidateAuthHashApi newInstance(KeeperRestApi keeperRestApi,
      LoginResponseCacher loginResponseCacher) {
    return new DefaultValidateAuthHashApi(keeperRestApi, loginResponseCacher);
  }
}
