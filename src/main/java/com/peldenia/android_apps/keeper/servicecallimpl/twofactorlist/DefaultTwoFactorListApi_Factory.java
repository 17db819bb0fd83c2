/*
 * Produces DefaultTwoFactorListApi objects for Dagger: the factory keeps a KeeperRestApi provider,
 * and get resolves it and constructs through the static newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorListApi_Factory implements Factory<DefaultTwoFactorListApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorListApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorListApi get() {
    // No instance is kept here; each call constructs a new one.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorListApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorListApi_Factory(apiProvider);
  }

  /**
   * Usable without a provider when a KeeperRestApi is already at hand.
   */
  public static DefaultTwoFactorListApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorListApi(api);
  }
}
