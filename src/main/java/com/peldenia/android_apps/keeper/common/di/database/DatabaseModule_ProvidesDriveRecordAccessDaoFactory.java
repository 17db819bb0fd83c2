/*
 * Provides a DriveRecordAccessDao by delegating to DatabaseModule with the KeeperDatabase it
 * depends on. No scope or qualifier is declared, so the binding is keyed by type alone.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveRecordAccessDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesDriveRecordAccessDaoFactory implements Factory<DriveRecordAccessDao> {
  public static DriveRecordAccessDao provideDriveRecordAccessDao(DatabaseModule instance,
      KeeperDatabase database) {
    // checkNotNullFromProvides turns a null result from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDriveRecordAccessDao(database));
  }
}
