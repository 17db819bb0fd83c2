/*
 * Builds DefaultTwoFactorAddValidateApi objects for Dagger: the factory holds a provider of
 * KeeperRestApi, and each get call asks that provider for a value and passes it to newInstance,
 * which runs the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactoraddvalidate;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorAddValidateApi_Factory implements Factory<DefaultTwoFactorAddValidateApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorAddValidateApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorAddValidateApi get() {
    // A new object is made on every call; nothing here caches it.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorAddValidateApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorAddValidateApi_Factory(apiProvider);
  }

  public static DefaultTwoFactorAddValidateApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorAddValidateApi(api);
  }
}
