/*
 * Supplies DefaultSetEccKeyPairApi objects through Dagger's Factory contract: the constructor only
 * keeps a KeeperRestApi provider, and get resolves it and passes it to newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.set_ecc_key_pair;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSetEccKeyPairApi_Factory implements Factory<DefaultSetEccKeyPairApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultSetEccKeyPairApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultSetEccKeyPairApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultSetEccKeyPairApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultSetEccKeyPairApi_Factory(apiProvider);
  }

  /**
   * Static, so a caller already holding a KeeperRestApi can build the object without a provider;
   * get routes through here as well.
   */
  public static DefaultSetEccKeyPairApi newInstance(KeeperRestApi api) {
    return new DefaultSetEccKeyPairApi(api);
  }
}
