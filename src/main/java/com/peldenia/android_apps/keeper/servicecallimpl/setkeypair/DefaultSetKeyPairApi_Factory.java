/*
 * Produces DefaultSetKeyPairApi objects that need a KeeperJsonRestApi and an ApiCommandInterface,
 * each held as a provider. Nothing is resolved at construction; every get call asks both providers
 * and builds a new object through newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setkeypair;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSetKeyPairApi_Factory implements Factory<DefaultSetKeyPairApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  private final Provider<ApiCommandInterface> apiCommandProvider;

  public DefaultSetKeyPairApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandProvider) {
    this.apiProvider = apiProvider;
    this.apiCommandProvider = apiCommandProvider;
  }

  @Override
  public DefaultSetKeyPairApi get() {
    return newInstance(apiProvider.get(), apiCommandProvider.get());
  }

  public static DefaultSetKeyPairApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandProvider) {
    return new DefaultSetKeyPairApi_Factory(apiProvider, apiCommandProvider);
  }

  /**
   * Static path used by get and by any caller that already holds both dependencies; the parameters
   * follow the constructor order, JSON REST client first, command interface second.
   */
  public static DefaultSetKeyPairApi newInstance(KeeperJsonRestApi api,
      ApiCommandInterface apiCommand) {
    return new DefaultSetKeyPairApi(api, apiCommand);
  }
}
