/*
 * Obtains the FileRecordDao from a KeeperDatabase through the module's provides method and fails
 * on a null result.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.FileRecordDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesFileRecordDaoFactory implements Factory<FileRecordDao> {
  public static FileRecordDao createFileRecordDao(DatabaseModule module, KeeperDatabase database) {
    // A null from providesFileRecordDao throws a NullPointerException here, so a missing DAO
    // surfaces at injection time rather than at first query.
    return Preconditions.checkNotNullFromProvides(module.providesFileRecordDao(database));
  }
}
