/*
 * Hands out a DriveFolderAccessDao by asking DatabaseModule to derive it from the KeeperDatabase
 * passed in. The empty scope and qualifier metadata mean the binding carries neither a scope nor a
 * qualifier.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderAccessDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesDriveFolderAccessDaoFactory implements Factory<DriveFolderAccessDao> {
  public static DriveFolderAccessDao provideDriveFolderAccessDao(DatabaseModule instance,
      KeeperDatabase database) {
    // A null result from the module method is rejected here with a NullPointerException, so it
    // never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(instance.providesDriveFolderAccessDao(database));
  }
}
