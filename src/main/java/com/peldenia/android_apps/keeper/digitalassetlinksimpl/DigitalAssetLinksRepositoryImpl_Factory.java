/*
 * Supplies DigitalAssetLinksRepositoryImpl objects to Dagger by combining a
 * DigitalAssetLinkDataSource, a DigitalAssetLinkResultDao and a LocalUser taken from Providers.
 * The factory holds only the Providers. get() resolves all three and hands them to newInstance,
 * which calls the repository constructor in the same order. Nothing is cached, so the LocalUser
 * inside a repository is whichever one its Provider returned when get() ran.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl;

import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DigitalAssetLinksRepositoryImpl_Factory implements Factory<DigitalAssetLinksRepositoryImpl> {
  private final Provider<DigitalAssetLinkDataSource> digitalAssetLinkDataSourceProvider;

  private final Provider<DigitalAssetLinkResultDao> digitalAssetLinkResultDaoProvider;

  private final Provider<LocalUser> localUserProvider;

  public DigitalAssetLinksRepositoryImpl_Factory(
      Provider<DigitalAssetLinkDataSource> digitalAssetLinkDataSourceProvider,
      Provider<DigitalAssetLinkResultDao> digitalAssetLinkResultDaoProvider,
      Provider<LocalUser> localUserProvider) {
    this.digitalAssetLinkDataSourceProvider = digitalAssetLinkDataSourceProvider;
    this.digitalAssetLinkResultDaoProvider = digitalAssetLinkResultDaoProvider;
    this.localUserProvider = localUserProvider;
  }

  @Override
  public DigitalAssetLinksRepositoryImpl get() {
    // Each call asks every Provider anew. Whether two repositories from one factory share a DAO or
    // data source therefore depends on those Providers' scopes, not on this class.
    return newInstance(digitalAssetLinkDataSourceProvider.get(), digitalAssetLinkResultDaoProvider.get(), localUserProvider.get());
  }

  public static DigitalAssetLinksRepositoryImpl_Factory create(
      Provider<DigitalAssetLinkDataSource> digitalAssetLinkDataSourceProvider,
      Provider<DigitalAssetLinkResultDao> digitalAssetLinkResultDaoProvider,
      Provider<LocalUser> localUserProvider) {
    return new DigitalAssetLinksRepositoryImpl_Factory(digitalAssetLinkDataSourceProvider, digitalAssetLinkResultDaoProvider, localUserProvider);
  }

  /**
   * Static, so a repository can be built from values already in hand without any Provider.
   */
  public static DigitalAssetLinksRepositoryImpl newInstance(
      DigitalAssetLinkDataSource digitalAssetLinkDataSource,
      DigitalAssetLinkResultDao digitalAssetLinkResultDao, LocalUser localUser) {
    return new DigitalAssetLinksRepositoryImpl(digitalAssetLinkDataSource, digitalAssetLinkResultDao, localUser);
  }
}
