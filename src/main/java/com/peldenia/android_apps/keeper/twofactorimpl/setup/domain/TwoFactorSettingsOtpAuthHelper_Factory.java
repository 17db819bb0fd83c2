/*
 * Creates TwoFactorSettingsOtpAuthHelper objects for Dagger from settings, a
 * TwoFactorQrCodeDownloader and a resource provider. The constructor and create() only store the
 * providers, and nothing is resolved until get() runs. Whatever binding supplies the downloader is
 * therefore invoked inside this factory's get() call.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.data.TwoFactorQrCodeDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorSettingsOtpAuthHelper_Factory implements Factory<TwoFactorSettingsOtpAuthHelper> {
  private final Provider<SettingsInterface> settingsProvider;

  /**
   * Resolved again on each get(), so the helper receives whatever downloader the binding yields at
   * that moment. No downloader is cached here.
   */
  private final Provider<TwoFactorQrCodeDownloader> twoFactorQrCodeDownloaderProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public TwoFactorSettingsOtpAuthHelper_Factory(Provider<SettingsInterface> settingsProvider,
      Provider<TwoFactorQrCodeDownloader> twoFactorQrCodeDownloaderProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.settingsProvider = settingsProvider;
    this.twoFactorQrCodeDownloaderProvider = twoFactorQrCodeDownloaderProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TwoFactorSettingsOtpAuthHelper get() {
    return newInstance(settingsProvider.get(), twoFactorQrCodeDownloaderProvider.get(), resourceProvider.get());
  }

  public static TwoFactorSettingsOtpAuthHelper_Factory create(
      Provider<SettingsInterface> settingsProvider,
      Provider<TwoFactorQrCodeDownloader> twoFactorQrCodeDownloaderProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new TwoFactorSettingsOtpAuthHelper_Factory(settingsProvider, twoFactorQrCodeDownloaderProvider, resourceProvider);
  }

  /**
   * Lets callers build the helper without providers. The argument order must match the helper's
   * constructor: settings, downloader, resources.
   */
  public static TwoFactorSettingsOtpAuthHelper newInstance(SettingsInterface settings,
      TwoFactorQrCodeDownloader twoFactorQrCodeDownloader, ResourceProvider resourceProvider) {
    return new TwoFactorSettingsOtpAuthHelper(settings, twoFactorQrCodeDownloader, resourceProvider);
  }
}
