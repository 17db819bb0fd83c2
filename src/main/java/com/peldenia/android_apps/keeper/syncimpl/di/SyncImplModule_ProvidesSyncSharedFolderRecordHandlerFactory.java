/*
 * Supplies SyncSharedFolderRecordHandler by passing the application Context, as recorded in the
 * qualifier metadata, to SyncImplModule. Each get() resolves the Context, calls the module through
 * the static helper and null-checks the result.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncSharedFolderRecordHandlerFactory implements Factory<SyncSharedFolderRecordHandler> {
  private final SyncImplModule module;

  private final Provider<Context> contextProvider;

  public SyncImplModule_ProvidesSyncSharedFolderRecordHandlerFactory(SyncImplModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncSharedFolderRecordHandler get() {
    // No handler is cached here; each call reads the Context provider and invokes the module
    // method anew.
    return providesSyncSharedFolderRecordHandler(module, contextProvider.get());
  }

  public static SyncImplModule_ProvidesSyncSharedFolderRecordHandlerFactory create(SyncImplModule module, Provider<Context> contextProvider) {
    return new SyncImplModule_ProvidesSyncSharedFolderRecordHandlerFactory(module, contextProvider);
  }

  public static SyncSharedFolderRecordHandler providesSyncSharedFolderRecordHandler(SyncImplModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSyncSharedFolderRecordHandler(context));
  }
}
