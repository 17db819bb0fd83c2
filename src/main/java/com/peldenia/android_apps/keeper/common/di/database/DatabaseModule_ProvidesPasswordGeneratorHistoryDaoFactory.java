/*
 * Obtains the PasswordGeneratorHistoryDao from a KeeperDatabase via the module and refuses a null
 * result.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.PasswordGeneratorHistoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesPasswordGeneratorHistoryDaoFactory implements Factory<PasswordGeneratorHistoryDao> {
  public static PasswordGeneratorHistoryDao createPasswordGeneratorHistoryDao(DatabaseModule module,
      KeeperDatabase database) {
    // The module's return value is passed through unchanged unless it is null, in which case a
    // NullPointerException is thrown instead of injecting null.
    return Preconditions.checkNotNullFromProvides(module.providesPasswordGeneratorHistoryDao(database));
  }
}
