/*
 * Provides the TeamDAO from DatabaseModule. Unlike the database-backed DAOs, it takes a Context,
 * which the qualifier metadata marks as the application context rather than an activity context.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.database.TeamDAO;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class DatabaseModule_ProvidesTeamDaoFactory implements Factory<TeamDAO> {
  public static TeamDAO provideTeamDao(DatabaseModule instance, Context context) {
    // Throws a NullPointerException if providesTeamDao returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesTeamDao(context));
  }
}
