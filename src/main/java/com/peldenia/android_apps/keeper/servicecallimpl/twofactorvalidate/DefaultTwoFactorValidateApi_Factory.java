/*
 * Builds DefaultTwoFactorValidateApi objects for Dagger by resolving a stored KeeperRestApi
 * provider in get and passing the result to the static newInstance constructor call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorvalidate;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorValidateApi_Factory implements Factory<DefaultTwoFactorValidateApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorValidateApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorValidateApi get() {
    // Calls the provider every time, so each returned object is new.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorValidateApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorValidateApi_Factory(apiProvider);
  }

  /**
   * Also callable directly with a ready KeeperRestApi.
   */
  public static DefaultTwoFactorValidateApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorValidateApi(api);
  }
}
