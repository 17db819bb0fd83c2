/*
 * Supplies DigitalAssetLinkDataSource objects to Dagger from three Providers: an HttpClientUtil, a
 * DigitalAssetLinkDataResponseMapper and a NetworkStatus. get() resolves all three on each call
 * and passes them to newInstance. Every call therefore yields a new data source built from
 * whatever instances those Providers return at that moment.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl;

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DigitalAssetLinkDataSource_Factory implements Factory<DigitalAssetLinkDataSource> {
  private final Provider<HttpClientUtil> httpClientProvider;

  private final Provider<DigitalAssetLinkDataResponseMapper> responseMapperProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public DigitalAssetLinkDataSource_Factory(Provider<HttpClientUtil> httpClientProvider,
      Provider<DigitalAssetLinkDataResponseMapper> responseMapperProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.httpClientProvider = httpClientProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public DigitalAssetLinkDataSource get() {
    // The Providers are asked in the order client, mapper, network status, which matches the
    // constructor. An exception from one leaves the later ones unasked.
    return newInstance(httpClientProvider.get(), responseMapperProvider.get(), networkStatusProvider.get());
  }

  public static DigitalAssetLinkDataSource_Factory create(
      Provider<HttpClientUtil> httpClientProvider,
      Provider<DigitalAssetLinkDataResponseMapper> responseMapperProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new DigitalAssetLinkDataSource_Factory(httpClientProvider, responseMapperProvider, networkStatusProvider);
  }

  /**
   * Static entry for building a data source from ready values, bypassing the Providers entirely.
   */
  public static DigitalAssetLinkDataSource newInstance(HttpClientUtil httpClient,
      DigitalAssetLinkDataResponseMapper responseMapper, NetworkStatus networkStatus) {
    return new DigitalAssetLinkDataSource(httpClient, responseMapper, networkStatus);
  }
}
