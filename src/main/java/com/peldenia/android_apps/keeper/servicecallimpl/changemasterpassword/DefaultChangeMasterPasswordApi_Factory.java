/*
 * Supplies DefaultChangeMasterPasswordApi objects to a Dagger graph, building each one from a
 * KeeperRestApi resolved through the held provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.changemasterpassword;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultChangeMasterPasswordApi_Factory implements Factory<DefaultChangeMasterPasswordApi> {
  private final Provider<KeeperRestApi> apiProvider;

  /**
   * The provider is stored without being called, so creating the factory does not yet request a
   * KeeperRestApi; that happens on each get.
   */
  public DefaultChangeMasterPasswordApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultChangeMasterPasswordApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultChangeMasterPasswordApi_Factory create(
      Provider<KeeperRestApi> apiProvider) {
    return new DefaultChangeMasterPasswordApi_Factory(apiProvider);
  }

  public static DefaultChangeMasterPasswordApi newInstance(KeeperRestApi api) {
    return new DefaultChangeMasterPasswordApi(api);
  }
}
