/*
 * Exposes SharedFolderService to the graph by calling
 * SharedFolderModule.providesSharedFolderService. That call needs no other bindings, and the
 * metadata declares no scope or qualifier.
 */
package com.peldenia.android_apps.keeper.common.di.sharedfolder;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SharedFolderModule_ProvidesSharedFolderServiceFactory implements Factory<SharedFolderService> {
  public static SharedFolderService provideSharedFolderService(SharedFolderModule instance) {
    // Rejects a null service from the module with a NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedFolderService());
  }
}
