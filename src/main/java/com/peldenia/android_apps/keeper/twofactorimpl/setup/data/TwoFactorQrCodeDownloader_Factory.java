/*
 * Supplies TwoFactorQrCodeDownloader instances to Dagger. The constructor stores two providers,
 * get() pulls one HttpClientUtil and one HostProvider from them, and newInstance passes both to
 * the downloader's constructor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.data;

import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorQrCodeDownloader_Factory implements Factory<TwoFactorQrCodeDownloader> {
  private final Provider<HttpClientUtil> httpClientUtilProvider;

  private final Provider<HostProvider> hostProvider;

  public TwoFactorQrCodeDownloader_Factory(Provider<HttpClientUtil> httpClientUtilProvider,
      Provider<HostProvider> hostProvider) {
    this.httpClientUtilProvider = httpClientUtilProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public TwoFactorQrCodeDownloader get() {
    // Each get() calls both providers once, left to right, and builds a new downloader. Any
    // sharing of the client or host objects depends on what the bound providers return.
    return newInstance(httpClientUtilProvider.get(), hostProvider.get());
  }

  public static TwoFactorQrCodeDownloader_Factory create(
      Provider<HttpClientUtil> httpClientUtilProvider, Provider<HostProvider> hostProvider) {
    return new TwoFactorQrCodeDownloader_Factory(httpClientUtilProvider, hostProvider);
  }

  public static TwoFactorQrCodeDownloader newInstance(HttpClientUtil httpClientUtil,
      HostProvider hostProvider) {
    return new TwoFactorQrCodeDownloader(httpClientUtil, hostProvider);
  }
}
