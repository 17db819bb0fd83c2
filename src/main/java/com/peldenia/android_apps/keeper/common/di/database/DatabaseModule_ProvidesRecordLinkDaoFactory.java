/*
 * Makes the RecordLinkDao injectable by having DatabaseModule build it from the KeeperDatabase
 * argument. The metadata names no scope or qualifier for this binding.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesRecordLinkDaoFactory implements Factory<RecordLinkDao> {
  public static RecordLinkDao provideRecordLinkDao(DatabaseModule instance,
      KeeperDatabase database) {
    // A null DAO from the module stops here with a NullPointerException, so injected RecordLinkDao
    // references are non-null.
    return Preconditions.checkNotNullFromProvides(instance.providesRecordLinkDao(database));
  }
}
