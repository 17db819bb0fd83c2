/*
 * Supplies a DriveFolderDao for injection by passing the KeeperDatabase dependency to
 * DatabaseModule.providesDriveFolderDao. The binding declares no scope and no qualifier.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesDriveFolderDaoFactory implements Factory<DriveFolderDao> {
  public static DriveFolderDao provideDriveFolderDao(DatabaseModule instance,
      KeeperDatabase database) {
    // Fails with a NullPointerException at provision time if the module returns null, rather than
    // later at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.providesDriveFolderDao(database));
  }
}
