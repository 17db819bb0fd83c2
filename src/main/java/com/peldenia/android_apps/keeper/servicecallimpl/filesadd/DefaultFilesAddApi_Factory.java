/*
 * Creates a DefaultFilesAddApi around a KeeperRestApi; get() fetches the client from its provider
 * and forwards it to newInstance, which simply calls the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.filesadd;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFilesAddApi_Factory implements Factory<DefaultFilesAddApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultFilesAddApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultFilesAddApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultFilesAddApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultFilesAddApi_Factory(apiProvider);
  }

  /**
   * Usable directly when a KeeperRestApi is already at hand, which bypasses the provider.
   */
  public static DefaultFilesAddApi newInstance(KeeperRestApi api) {
    return new DefaultFilesAddApi(api);
  }
}
