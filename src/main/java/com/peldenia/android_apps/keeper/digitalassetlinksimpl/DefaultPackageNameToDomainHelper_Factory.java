/*
 * Supplies DefaultPackageNameToDomainHelper objects to Dagger by gathering five dependencies from
 * Providers: a Context, a DomainDownloader, an AssetStatementsMetaDataHelper, a
 * DigitalAssetLinksRepository and a CoreUtilsFacade. create only wraps the five Providers in a
 * factory. get() resolves each Provider once per call and hands the values to newInstance, which
 * calls the helper's constructor with the same argument order. No instance is cached here, so each
 * get() builds a new helper.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.AssetStatementsMetaDataHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPackageNameToDomainHelper_Factory implements Factory<DefaultPackageNameToDomainHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<DomainDownloader> domainDownloaderProvider;

  private final Provider<AssetStatementsMetaDataHelper> assetStatementsMetaDataHelperProvider;

  private final Provider<DigitalAssetLinksRepository> digitalAssetLinksRepositoryProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  public DefaultPackageNameToDomainHelper_Factory(Provider<Context> contextProvider,
      Provider<DomainDownloader> domainDownloaderProvider,
      Provider<AssetStatementsMetaDataHelper> assetStatementsMetaDataHelperProvider,
      Provider<DigitalAssetLinksRepository> digitalAssetLinksRepositoryProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    this.contextProvider = contextProvider;
    this.domainDownloaderProvider = domainDownloaderProvider;
    this.assetStatementsMetaDataHelperProvider = assetStatementsMetaDataHelperProvider;
    this.digitalAssetLinksRepositoryProvider = digitalAssetLinksRepositoryProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
  }

  @Override
  public DefaultPackageNameToDomainHelper get() {
    // Arguments are evaluated left to right, so the Providers are asked in constructor order. If
    // one throws, the later ones are never asked and no helper is built.
    return newInstance(contextProvider.get(), domainDownloaderProvider.get(), assetStatementsMetaDataHelperProvider.get(), digitalAssetLinksRepositoryProvider.get(), coreUtilsFacadeProvider.get());
  }

  public static DefaultPackageNameToDomainHelper_Factory create(Provider<Context> contextProvider,
      Provider<DomainDownloader> domainDownloaderProvider,
      Provider<AssetStatementsMetaDataHelper> assetStatementsMetaDataHelperProvider,
      Provider<DigitalAssetLinksRepository> digitalAssetLinksRepositoryProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    // Stores the Providers without resolving any of them. The dependencies are looked up only when
    // get() runs.
    return new DefaultPackageNameToDomainHelper_Factory(contextProvider, domainDownloaderProvider, assetStatementsMetaDataHelperProvider, digitalAssetLinksRepositoryProvider, coreUtilsFacadeProvider);
  }

  /**
   * Static so a caller that already holds the five values can build a helper without going through
   * any Provider.
   */
  public static DefaultPackageNameToDomainHelper newInstance(Context context,
      DomainDownloader domainDownloader,
      AssetStatementsMetaDataHelper assetStatementsMetaDataHelper,
      DigitalAssetLinksRepository digitalAssetLinksRepository, CoreUtilsFacade coreUtilsFacade) {
    // The argument order must match the helper constructor's parameter order. Reordering either
    // side changes which value fills which parameter.
    return new DefaultPackageNameToDomainHelper(context, domainDownloader, assetStatementsMetaDataHelper, digitalAssetLinksRepository, coreUtilsFacade);
  }
}
