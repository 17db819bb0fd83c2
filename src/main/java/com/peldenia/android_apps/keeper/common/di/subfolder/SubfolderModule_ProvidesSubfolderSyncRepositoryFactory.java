package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryImpl;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesSubfolderSyncRepositoryFactory implements Factory<SubfolderSyncRepository> {
  /**
   * Exposes SubfolderRepositoryImpl as SubfolderSyncRepository; users of the sync interface
   * receive whatever the module returns for that implementation.
   */
  public static SubfolderSyncRepository provideSubfolderSyncRepository(SubfolderModule instance,
      SubfolderRepositoryImpl repository) {
    // Null results fail with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSubfolderSyncRepository(repository));
  }
}
