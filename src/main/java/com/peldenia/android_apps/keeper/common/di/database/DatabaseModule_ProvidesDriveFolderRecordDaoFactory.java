/*
 * Exposes the DriveFolderRecordDao to the graph, obtained from DatabaseModule by handing it the
 * KeeperDatabase. Any code needing this DAO therefore depends on the database binding being
 * available first.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderRecordDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesDriveFolderRecordDaoFactory implements Factory<DriveFolderRecordDao> {
  public static DriveFolderRecordDao provideDriveFolderRecordDao(DatabaseModule instance,
      KeeperDatabase database) {
    // The module's result is null-checked here, and a null value throws a NullPointerException
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesDriveFolderRecordDao(database));
  }
}
