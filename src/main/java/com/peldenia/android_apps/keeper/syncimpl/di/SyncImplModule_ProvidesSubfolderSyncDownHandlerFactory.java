package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Context argument carries the ApplicationContext qualifier, so it must be the application
 * context. A null handler from the module throws.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSubfolderSyncDownHandlerFactory implements Factory<SubfolderSyncDownHandler> {
  public static SubfolderSyncDownHandler provideSubfolderSyncDownHandler(SyncImplModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providesSubfolderSyncDownHandler(context));
  }
}
