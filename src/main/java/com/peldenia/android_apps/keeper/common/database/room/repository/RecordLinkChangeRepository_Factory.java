/*
 * Builds RecordLinkChangeRepository objects for Dagger from two providers, one for an encrypter
 * factory and one for the database. Each get() resolves both providers and hands the results to
 * newInstance() in constructor order, encrypter factory first.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordLinkChangeRepository_Factory implements Factory<RecordLinkChangeRepository> {
  /**
   * The parameter order here, in create() and in newInstance() follows the repository constructor.
   * Because the two types differ, swapping them would not compile.
   */
  private final Provider<AbstractEncrypterFactory> encrypterFactoryProvider;

  private final Provider<KeeperDatabase> keeperDatabaseProvider;

  public RecordLinkChangeRepository_Factory(
      Provider<AbstractEncrypterFactory> encrypterFactoryProvider,
      Provider<KeeperDatabase> keeperDatabaseProvider) {
    this.encrypterFactoryProvider = encrypterFactoryProvider;
    this.keeperDatabaseProvider = keeperDatabaseProvider;
  }

  @Override
  public RecordLinkChangeRepository get() {
    // The encrypter factory is resolved before the database. Both are fetched fresh on each call
    // and never cached in this factory.
    return newInstance(encrypterFactoryProvider.get(), keeperDatabaseProvider.get());
  }

  public static RecordLinkChangeRepository_Factory create(
      Provider<AbstractEncrypterFactory> encrypterFactoryProvider,
      Provider<KeeperDatabase> keeperDatabaseProvider) {
    return new RecordLinkChangeRepository_Factory(encrypterFactoryProvider, keeperDatabaseProvider);
  }

  public static RecordLinkChangeRepository newInstance(
      AbstractEncrypterFactory encrypterFactory, KeeperDatabase keeperDatabase) {
    return new RecordLinkChangeRepository(encrypterFactory, keeperDatabase);
  }
}
