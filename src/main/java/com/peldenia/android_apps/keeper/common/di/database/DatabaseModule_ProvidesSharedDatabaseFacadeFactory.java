/*
 * Supplies the SharedDatabaseFacade straight from the module, with no other dependency, and
 * rejects null.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesSharedDatabaseFacadeFactory implements Factory<SharedDatabaseFacade> {
  public static SharedDatabaseFacade createSharedDatabaseFacade(DatabaseModule module) {
    // No argument is needed because the module builds the facade itself; a null return throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesSharedDatabaseFacade());
  }
}
