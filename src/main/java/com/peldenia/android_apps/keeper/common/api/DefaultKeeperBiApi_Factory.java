/*
 * Dagger factory for DefaultKeeperBiApi, which needs seven collaborators: network status, the
 * response message provider, the host provider, the HTTP client helper, the event bus, the
 * enforcement helper and the JSON command decorator. The constructor only stores their providers.
 * get() resolves each one in constructor order and passes the results to newInstance, which calls
 * the DefaultKeeperBiApi constructor. Each get() therefore builds a fresh DefaultKeeperBiApi,
 * while whether the collaborators are shared depends on how their own providers are bound.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.sync.Bus;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultKeeperBiApi_Factory implements Factory<DefaultKeeperBiApi> {
  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<ApiResponseMessageProvider> apiResponseMessageProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<HttpClientUtil> httpClientUtilProvider;

  private final Provider<Bus> busProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  private final Provider<JsonCommandDecorator> jsonCommandDecoratorProvider;

  public DefaultKeeperBiApi_Factory(Provider<NetworkStatus> networkStatusProvider,
      Provider<ApiResponseMessageProvider> apiResponseMessageProvider,
      Provider<HostProvider> hostProvider, Provider<HttpClientUtil> httpClientUtilProvider,
      Provider<Bus> busProvider, Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<JsonCommandDecorator> jsonCommandDecoratorProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.apiResponseMessageProvider = apiResponseMessageProvider;
    this.hostProvider = hostProvider;
    this.httpClientUtilProvider = httpClientUtilProvider;
    this.busProvider = busProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
    this.jsonCommandDecoratorProvider = jsonCommandDecoratorProvider;
  }

  @Override
  public DefaultKeeperBiApi get() {
    // Each provider is resolved once per call, in the same order as newInstance's parameters, and
    // that order must stay aligned with the DefaultKeeperBiApi constructor.
    return newInstance(networkStatusProvider.get(), apiResponseMessageProvider.get(), hostProvider.get(), httpClientUtilProvider.get(), busProvider.get(), enforcementHelperProvider.get(), jsonCommandDecoratorProvider.get());
  }

  public static DefaultKeeperBiApi_Factory create(
      Provider<NetworkStatus> networkStatusProvider,
      Provider<ApiResponseMessageProvider> apiResponseMessageProvider,
      Provider<HostProvider> hostProvider, Provider<HttpClientUtil> httpClientUtilProvider,
      Provider<Bus> busProvider, Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<JsonCommandDecorator> jsonCommandDecoratorProvider) {
    return new DefaultKeeperBiApi_Factory(networkStatusProvider, apiResponseMessageProvider, hostProvider, httpClientUtilProvider, busProvider, enforcementHelperProvider, jsonCommandDecoratorProvider);
  }

  /**
   * Static path for building the API directly from already resolved dependencies, bypassing the
   * providers; it adds no checks of its own, so whatever is passed in reaches the constructor
   * unchanged.
   */
  public static DefaultKeeperBiApi newInstance(NetworkStatus networkStatus,
      ApiResponseMessageProvider apiResponseMessageProvider, HostProvider hostProvider,
      HttpClientUtil httpClientUtil, Bus bus, EnforcementHelper enforcementHelper,
      JsonCommandDecorator jsonCommandDecorator) {
    return new DefaultKeeperBiApi(networkStatus, apiResponseMessageProvider, hostProvider, httpClientUtil, bus, enforcementHelper, jsonCommandDecorator);
  }
}
