/*
 * Creates DefaultAccountSummaryApi objects for a Dagger graph, each built directly from a
 * KeeperRestApi supplied by the held provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.account;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAccountSummaryApi_Factory implements Factory<DefaultAccountSummaryApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultAccountSummaryApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultAccountSummaryApi get() {
    // A new DefaultAccountSummaryApi is constructed on every call; only the KeeperRestApi can be
    // shared, and that depends on its provider.
    return newInstance(apiProvider.get());
  }

  public static DefaultAccountSummaryApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultAccountSummaryApi_Factory(apiProvider);
  }

  public static DefaultAccountSummaryApi newInstance(KeeperRestApi api) {
    return new DefaultAccountSummaryApi(api);
  }
}
