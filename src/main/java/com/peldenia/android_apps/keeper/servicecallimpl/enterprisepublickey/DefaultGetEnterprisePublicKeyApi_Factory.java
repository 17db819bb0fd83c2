/*
 * Builds DefaultGetEnterprisePublicKeyApi objects, each wired to a KeeperRestApi that is taken
 * from a provider at the moment get() runs.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetEnterprisePublicKeyApi_Factory implements Factory<DefaultGetEnterprisePublicKeyApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultGetEnterprisePublicKeyApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultGetEnterprisePublicKeyApi get() {
    // The KeeperRestApi is fetched per call, so two get() calls may receive different or shared
    // clients, depending on how the provider is scoped.
    return newInstance(apiProvider.get());
  }

  public static DefaultGetEnterprisePublicKeyApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultGetEnterprisePublicKeyApi_Factory(apiProvider);
  }

  public static DefaultGetEnterprisePublicKeyApi newInstance(KeeperRestApi api) {
    return new DefaultGetEnterprisePublicKeyApi(api);
  }
}
