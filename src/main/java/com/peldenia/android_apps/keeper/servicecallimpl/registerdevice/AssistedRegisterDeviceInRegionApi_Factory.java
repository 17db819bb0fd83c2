/*
 * Assisted factory that builds AssistedRegisterDeviceInRegionApi from a KeeperRestApi chosen by
 * the caller and an ApiClientVersion taken from the injected provider. Unlike the plain Dagger
 * factories, it has no no-argument get(), so it cannot implement Factory.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice;

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import javax.inject.Provider;

public final class AssistedRegisterDeviceInRegionApi_Factory {
  private final Provider<ApiClientVersion> apiClientVersionProvider;

  public AssistedRegisterDeviceInRegionApi_Factory(
      Provider<ApiClientVersion> apiClientVersionProvider) {
    this.apiClientVersionProvider = apiClientVersionProvider;
  }

  /**
   * A new object is built on every call, so different KeeperRestApi values can be paired with the
   * same client version provider.
   */
  public AssistedRegisterDeviceInRegionApi get(KeeperRestApi keeperRestApi) {
    return newInstance(keeperRestApi, apiClientVersionProvider.get());
  }

  public static AssistedRegisterDeviceInRegionApi_Factory create(
      Provider<ApiClientVersion> apiClientVersionProvider) {
    return new AssistedRegisterDeviceInRegionApi_Factory(apiClientVersionProvider);
  }

  public static AssistedRegisterDeviceInRegionApi newInstance(KeeperRestApi keeperRestApi,
      ApiClientVersion apiClientVersion) {
    return new AssistedRegisterDeviceInRegionApi(keeperRestApi, apiClientVersion);
  }
}
