/*
 * Dagger factory for DefaultKeeperJsonRestApi, wiring five collaborators: the response message
 * provider, the encrypted REST service provider nested in DefaultKeeperRestApi, a
 * RestResponseToApiResponseMapper, the JSON command decorator and network status. Providers are
 * stored at construction and resolved only inside get(), which hands the results to newInstance in
 * constructor order.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultKeeperJsonRestApi_Factory implements Factory<DefaultKeeperJsonRestApi> {
  private final Provider<ApiResponseMessageProvider> apiResponseMessageProvider;

  /**
   * The same nested DefaultKeeperRestApi.EncryptedRestServiceProvider type is requested by
   * DefaultKeeperRestApi_Factory, so both APIs draw on one binding for it.
   */
  private final Provider<DefaultKeeperRestApi.EncryptedRestServiceProvider> encryptedRestServiceProvider;

  private final Provider<RestResponseToApiResponseMapper> restResponseToApiResponseMapperProvider;

  private final Provider<JsonCommandDecorator> jsonCommandDecoratorProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public DefaultKeeperJsonRestApi_Factory(
      Provider<ApiResponseMessageProvider> apiResponseMessageProvider,
      Provider<DefaultKeeperRestApi.EncryptedRestServiceProvider> encryptedRestServiceProvider,
      Provider<RestResponseToApiResponseMapper> restResponseToApiResponseMapperProvider,
      Provider<JsonCommandDecorator> jsonCommandDecoratorProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.apiResponseMessageProvider = apiResponseMessageProvider;
    this.encryptedRestServiceProvider = encryptedRestServiceProvider;
    this.restResponseToApiResponseMapperProvider = restResponseToApiResponseMapperProvider;
    this.jsonCommandDecoratorProvider = jsonCommandDecoratorProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public DefaultKeeperJsonRestApi get() {
    // All five get() calls run on every request, so each DefaultKeeperJsonRestApi receives
    // whatever those providers yield at that moment. If the mapper binding uses
    // RestResponseToApiResponseMapper_Factory, each API gets its own new mapper.
    return newInstance(apiResponseMessageProvider.get(), encryptedRestServiceProvider.get(), restResponseToApiResponseMapperProvider.get(), jsonCommandDecoratorProvider.get(), networkStatusProvider.get());
  }

  public static DefaultKeeperJsonRestApi_Factory create(
      Provider<ApiResponseMessageProvider> apiResponseMessageProvider,
      Provider<DefaultKeeperRestApi.EncryptedRestServiceProvider> encryptedRestServiceProvider,
      Provider<RestResponseToApiResponseMapper> restResponseToApiResponseMapperProvider,
      Provider<JsonCommandDecorator> jsonCommandDecoratorProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new DefaultKeeperJsonRestApi_Factory(apiResponseMessageProvider, encryptedRestServiceProvider, restResponseToApiResponseMapperProvider, jsonCommandDecoratorProvider, networkStatusProvider);
  }

  /**
   * Direct construction without providers, with the parameters in the constructor's order.
   */
  public static DefaultKeeperJsonRestApi newInstance(
      ApiResponseMessageProvider apiResponseMessageProvider,
      DefaultKeeperRestApi.EncryptedRestServiceProvider encryptedRestServiceProvider,
      RestResponseToApiResponseMapper restResponseToApiResponseMapper,
      JsonCommandDecorator jsonCommandDecorator, NetworkStatus networkStatus) {
    return new DefaultKeeperJsonRestApi(apiResponseMessageProvider, encryptedRestServiceProvider, restResponseToApiResponseMapper, jsonCommandDecorator, networkStatus);
  }
}
