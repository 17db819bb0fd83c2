/*
 * Assisted factory for AssistedRegisterDeviceApi: the caller passes the KeeperRestApi to get() at
 * call time, while the ApiClientVersion comes from the injected provider. It does not implement
 * Factory, because get() needs that runtime argument.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice;

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import javax.inject.Provider;

public final class AssistedRegisterDeviceApi_Factory {
  private final Provider<ApiClientVersion> apiClientVersionProvider;

  public AssistedRegisterDeviceApi_Factory(Provider<ApiClientVersion> apiClientVersionProvider) {
    this.apiClientVersionProvider = apiClientVersionProvider;
  }

  public AssistedRegisterDeviceApi get(KeeperRestApi keeperRestApi) {
    // The caller's API instance is passed through as given; only the client version is drawn from
    // the provider, once per call.
    return newInstance(keeperRestApi, apiClientVersionProvider.get());
  }

  public static AssistedRegisterDeviceApi_Factory create(
      Provider<ApiClientVersion> apiClientVersionProvider) {
    return new AssistedRegisterDeviceApi_Factory(apiClientVersionProvider);
  }

  public static AssistedRegisterDeviceApi newInstance(KeeperRestApi keeperRestApi,
      ApiClientVersion apiClientVersion) {
    return new AssistedRegisterDeviceApi(keeperRestApi, apiClientVersion);
  }
}
