/*
 * Obtains the TypedRecordDao from a KeeperDatabase via the module and refuses a null result.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.TypedRecordDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesTypedRecordDaoFactory implements Factory<TypedRecordDao> {
  public static TypedRecordDao createTypedRecordDao(DatabaseModule module, KeeperDatabase db) {
    // The DAO comes back unchanged when non-null; a null from providesTypedRecordDao throws a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.providesTypedRecordDao(db));
  }
}
