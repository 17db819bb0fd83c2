/*
 * Supplies SyncShharedFolderFolderHandler from SyncImplModule, with a SubfolderSyncDownHandler as
 * its only input. That input type is the one
 * SyncImplModule_ProvidesSubfolderSyncDownHandlerFactory produces, so resolving this binding also
 * reaches the application Context through that chain.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler;
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncSharedFolderFolderHandlerFactory implements Factory<SyncSharedFolderFolderHandler> {
  private final SyncImplModule module;

  /**
   * The provider is held unresolved, so the subfolder handler is built only when get() runs.
   */
  private final Provider<SubfolderSyncDownHandler> subfolderSyncDownHandlerProvider;

  public SyncImplModule_ProvidesSyncSharedFolderFolderHandlerFactory(SyncImplModule module, Provider<SubfolderSyncDownHandler> subfolderSyncDownHandlerProvider) {
    this.module = module;
    this.subfolderSyncDownHandlerProvider = subfolderSyncDownHandlerProvider;
  }

  @Override
  public SyncSharedFolderFolderHandler get() {
    // The subfolder handler is resolved first; if that lookup throws, the module method is not
    // called.
    return providesSyncSharedFolderFolderHandler(module, subfolderSyncDownHandlerProvider.get());
  }

  public static SyncImplModule_ProvidesSyncSharedFolderFolderHandlerFactory create(SyncImplModule module, Provider<SubfolderSyncDownHandler> subfolderSyncDownHandlerProvider) {
    return new SyncImplModule_ProvidesSyncSharedFolderFolderHandlerFactory(module, subfolderSyncDownHandlerProvider);
  }

  public static SyncSharedFolderFolderHandler providesSyncSharedFolderFolderHandler(SyncImplModule instance, SubfolderSyncDownHandler subfolderSyncDownHandler) {
    return Preconditions.checkNotNullFromProvides(instance.providesSyncSharedFolderFolderHandler(subfolderSyncDownHandler));
  }
}
