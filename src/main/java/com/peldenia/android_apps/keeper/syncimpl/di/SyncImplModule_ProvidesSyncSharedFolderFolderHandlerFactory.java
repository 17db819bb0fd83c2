package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler;
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncSharedFolderFolderHandlerFactory implements Factory<SyncSharedFolderFolderHandler> {
  /**
   * Depends on the SubfolderSyncDownHandler binding, which itself needs the application Context,
   * so that binding must resolve first. A null result from the module throws.
   */
  public static SyncSharedFolderFolderHandler provideSyncSharedFolderFolderHandler(SyncImplModule module,
      SubfolderSyncDownHandler subfolderSyncDownHandler) {
    return Preconditions.checkNotNullFromProvides(module.providesSyncSharedFolderFolderHandler(subfolderSyncDownHandler));
  }
}
