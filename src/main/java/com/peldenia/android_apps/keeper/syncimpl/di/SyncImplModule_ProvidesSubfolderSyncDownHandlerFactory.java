/*
 * Supplies SubfolderSyncDownHandler by passing the application Context to SyncImplModule. The
 * Context provider is stored and queried on each get(), and the result is null-checked before it
 * is returned. The type it produces is the one the shared-folder folder handler factory in this
 * package asks for.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SyncImplModule_ProvidesSubfolderSyncDownHandlerFactory implements Factory<SubfolderSyncDownHandler> {
  private final SyncImplModule module;

  private final Provider<Context> contextProvider;

  public SyncImplModule_ProvidesSubfolderSyncDownHandlerFactory(SyncImplModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubfolderSyncDownHandler get() {
    // Building the factory does not touch the Context; it is read only here, each time a handler
    // is requested.
    return providesSubfolderSyncDownHandler(module, contextProvider.get());
  }

  public static SyncImplModule_ProvidesSubfolderSyncDownHandlerFactory create(SyncImplModule module, Provider<Context> contextProvider) {
    return new SyncImplModule_ProvidesSubfolderSyncDownHandlerFactory(module, contextProvider);
  }

  public static SubfolderSyncDownHandler providesSubfolderSyncDownHandler(SyncImplModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSubfolderSyncDownHandler(context));
  }
}
