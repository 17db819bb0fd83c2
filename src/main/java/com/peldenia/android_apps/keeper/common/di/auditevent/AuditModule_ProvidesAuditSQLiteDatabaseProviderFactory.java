/*
 * Supplies the audit SQLite database provider to the dependency graph. It does this by calling
 * AuditModule with a Context that the qualifier metadata marks as the application context.
 */
package com.peldenia.android_apps.keeper.common.di.auditevent;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AramAuditEventDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class AuditModule_ProvidesAuditSQLiteDatabaseProviderFactory implements Factory<AramAuditEventDao.AuditSQLiteDatabaseProvider> {
  public static AramAuditEventDao.AuditSQLiteDatabaseProvider provideAuditSQLiteDatabaseProvider(AuditModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null provider.
    return Preconditions.checkNotNullFromProvides(instance.providesAuditSQLiteDatabaseProvider(context));
  }
}
