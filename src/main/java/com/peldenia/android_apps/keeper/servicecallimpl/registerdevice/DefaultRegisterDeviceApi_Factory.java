/*
 * Supplies DefaultRegisterDeviceApi to Dagger with both dependencies injected: a KeeperRestApi and
 * an ApiClientVersion, each from its own provider. get() reads the two providers and passes the
 * values to newInstance, which calls the constructor. Unlike the assisted factory in this package,
 * the caller supplies no API at call time.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice;

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRegisterDeviceApi_Factory implements Factory<DefaultRegisterDeviceApi> {
  private final Provider<KeeperRestApi> restApiProvider;

  private final Provider<ApiClientVersion> apiClientVersionProvider;

  public DefaultRegisterDeviceApi_Factory(Provider<KeeperRestApi> restApiProvider,
      Provider<ApiClientVersion> apiClientVersionProvider) {
    this.restApiProvider = restApiProvider;
    this.apiClientVersionProvider = apiClientVersionProvider;
  }

  @Override
  public DefaultRegisterDeviceApi get() {
    // The REST API is fetched first, then the client version; nothing is cached.
    return newInstance(restApiProvider.get(), apiClientVersionProvider.get());
  }

  public static DefaultRegisterDeviceApi_Factory create(Provider<KeeperRestApi> restApiProvider,
      Provider<ApiClientVersion> apiClientVersionProvider) {
    return new DefaultRegisterDeviceApi_Factory(restApiProvider, apiClientVersionProvider);
  }

  public static DefaultRegisterDeviceApi newInstance(KeeperRestApi restApi,
      ApiClientVersion apiClientVersion) {
    return new DefaultRegisterDeviceApi(restApi, apiClientVersion);
  }
}
