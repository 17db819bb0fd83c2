/*
 * Builds FileRecordRepository objects for Dagger from a KeeperDatabase provider. get() resolves
 * the provider at call time and passes the database to newInstance(), which can also be called
 * directly with a database already in hand.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileRecordRepository_Factory implements Factory<FileRecordRepository> {
  /**
   * Queried on each get(). Whether repeated calls share one database depends on how the provider
   * is bound.
   */
  private final Provider<KeeperDatabase> keeperDatabaseProvider;

  public FileRecordRepository_Factory(Provider<KeeperDatabase> keeperDatabaseProvider) {
    this.keeperDatabaseProvider = keeperDatabaseProvider;
  }

  @Override
  public FileRecordRepository get() {
    return newInstance(keeperDatabaseProvider.get());
  }

  public static FileRecordRepository_Factory create(
      Provider<KeeperDatabase> keeperDatabaseProvider) {
    return new FileRecordRepository_Factory(keeperDatabaseProvider);
  }

  public static FileRecordRepository newInstance(KeeperDatabase keeperDatabase) {
    return new FileRecordRepository(keeperDatabase);
  }
}
