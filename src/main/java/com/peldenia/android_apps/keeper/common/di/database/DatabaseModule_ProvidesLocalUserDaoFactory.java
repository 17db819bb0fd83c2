/*
 * Obtains the LocalUserDao from a KeeperDatabase by way of the module and rejects a null result.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalUserDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesLocalUserDaoFactory implements Factory<LocalUserDao> {
  public static LocalUserDao createLocalUserDao(DatabaseModule module, KeeperDatabase db) {
    // Throws a NullPointerException if the module returns null, so consumers can assume a non-null
    // LocalUserDao.
    return Preconditions.checkNotNullFromProvides(module.providesLocalUserDao(db));
  }
}
