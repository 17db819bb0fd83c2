package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddMapperImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesFolderAddMapperFactory implements Factory<FolderAddProcessor.FolderAddMapper> {
  /**
   * Maps FolderAddMapperImpl to FolderAddProcessor.FolderAddMapper; the module instance must be
   * non-null because it is dereferenced directly.
   */
  public static FolderAddProcessor.FolderAddMapper provideFolderAddMapper(SubfolderModule instance,
      FolderAddMapperImpl mapper) {
    // A null mapper aborts with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFolderAddMapper(mapper));
  }
}
