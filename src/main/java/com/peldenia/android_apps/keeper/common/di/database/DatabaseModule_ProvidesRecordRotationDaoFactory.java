/*
 * Obtains the RecordRotationDao from a KeeperDatabase through the module and rejects a null
 * result.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordRotationDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesRecordRotationDaoFactory implements Factory<RecordRotationDao> {
  public static RecordRotationDao createRecordRotationDao(DatabaseModule module,
      KeeperDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException on a null DAO, so a misconfigured
    // module fails at injection rather than later.
    return Preconditions.checkNotNullFromProvides(module.providesRecordRotationDao(database));
  }
}
