/*
 * Builds RecordToAuditRepository objects for Dagger from a KeeperDatabase provider. create() wraps
 * a provider in a new factory, and get() resolves it and forwards the database to newInstance().
 */
package com.peldenia.android_apps.keeper.common.database.room.repository;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordToAuditRepository_Factory implements Factory<RecordToAuditRepository> {
  private final Provider<KeeperDatabase> keeperDatabaseProvider;

  public RecordToAuditRepository_Factory(Provider<KeeperDatabase> keeperDatabaseProvider) {
    this.keeperDatabaseProvider = keeperDatabaseProvider;
  }

  @Override
  public RecordToAuditRepository get() {
    // The provider is asked again on every call, so this factory holds no repository or database
    // of its own.
    return newInstance(keeperDatabaseProvider.get());
  }

  public static RecordToAuditRepository_Factory create(
      Provider<KeeperDatabase> keeperDatabaseProvider) {
    return new RecordToAuditRepository_Factory(keeperDatabaseProvider);
  }

  public static RecordToAuditRepository newInstance(KeeperDatabase keeperDatabase) {
    return new RecordToAuditRepository(keeperDatabase);
  }
}
