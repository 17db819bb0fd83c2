/*
 * Dagger factory for DefaultKeeperRestApi, holding providers for the app authentication
 * parameters, the response message provider, the encrypted REST service provider and network
 * status. get() resolves all four and passes them to newInstance, which calls the constructor in
 * the same order. create() and the constructor only store providers, so nothing is resolved until
 * get() is called.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultKeeperRestApi_Factory implements Factory<DefaultKeeperRestApi> {
  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<ApiResponseMessageProvider> apiResponseMessageProvider;

  /**
   * Requests the same nested EncryptedRestServiceProvider type as
   * DefaultKeeperJsonRestApi_Factory.
   */
  private final Provider<DefaultKeeperRestApi.EncryptedRestServiceProvider> encryptedRestServiceProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public DefaultKeeperRestApi_Factory(
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<ApiResponseMessageProvider> apiResponseMessageProvider,
      Provider<DefaultKeeperRestApi.EncryptedRestServiceProvider> encryptedRestServiceProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.apiResponseMessageProvider = apiResponseMessageProvider;
    this.encryptedRestServiceProvider = encryptedRestServiceProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public DefaultKeeperRestApi get() {
    // A new DefaultKeeperRestApi is built on every call; the factory caches nothing, so any reuse
    // has to come from the scoping of the binding that wraps it.
    return newInstance(appAuthenticationParamsProvider.get(), apiResponseMessageProvider.get(), encryptedRestServiceProvider.get(), networkStatusProvider.get());
  }

  public static DefaultKeeperRestApi_Factory create(
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<ApiResponseMessageProvider> apiResponseMessageProvider,
      Provider<DefaultKeeperRestApi.EncryptedRestServiceProvider> encryptedRestServiceProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new DefaultKeeperRestApi_Factory(appAuthenticationParamsProvider, apiResponseMessageProvider, encryptedRestServiceProvider, networkStatusProvider);
  }

  /**
   * Static path for callers holding resolved dependencies, in constructor order.
   */
  public static DefaultKeeperRestApi newInstance(
      AppAuthenticationParams appAuthenticationParams,
      ApiResponseMessageProvider apiResponseMessageProvider,
      DefaultKeeperRestApi.EncryptedRestServiceProvider encryptedRestServiceProvider, NetworkStatus networkStatus) {
    return new DefaultKeeperRestApi(appAuthenticationParams, apiResponseMessageProvider, encryptedRestServiceProvider, networkStatus);
  }
}
