/*
 * Provides DefaultRegisterDeviceInRegionApi instances to Dagger from two stored providers, one for
 * KeeperRestApi and one for ApiClientVersion. Building the factory only keeps the providers. get()
 * resolves both, REST API first, and passes them to newInstance, which holds the single
 * constructor call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice;

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRegisterDeviceInRegionApi_Factory implements Factory<DefaultRegisterDeviceInRegionApi> {
  private final Provider<KeeperRestApi> restApiProvider;

  private final Provider<ApiClientVersion> apiClientVersionProvider;

  public DefaultRegisterDeviceInRegionApi_Factory(Provider<KeeperRestApi> restApiProvider,
      Provider<ApiClientVersion> apiClientVersionProvider) {
    this.restApiProvider = restApiProvider;
    this.apiClientVersionProvider = apiClientVersionProvider;
  }

  @Override
  public DefaultRegisterDeviceInRegionApi get() {
    return newInstance(restApiProvider.get(), apiClientVersionProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory without reading them.
   */
  public static DefaultRegisterDeviceInRegionApi_Factory create(
      Provider<KeeperRestApi> restApiProvider,
      Provider<ApiClientVersion> apiClientVersionProvider) {
    return new DefaultRegisterDeviceInRegionApi_Factory(restApiProvider, apiClientVersionProvider);
  }

  /**
   * Builds the object straight from ready values, skipping the providers.
   */
  public static DefaultRegisterDeviceInRegionApi newInstance(KeeperRestApi restApi,
      ApiClientVersion apiClientVersion) {
    return new DefaultRegisterDeviceInRegionApi(restApi, apiClientVersion);
  }
}
