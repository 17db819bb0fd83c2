package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderUploaderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesFolderUploaderFactory implements Factory<FolderAddProcessor.FolderUploader> {
  /**
   * Static, so it can be called without a factory instance; it needs only the module and a
   * FolderUploaderImpl.
   */
  public static FolderAddProcessor.FolderUploader provideFolderUploader(SubfolderModule instance,
      FolderUploaderImpl folderUploader) {
    // Fails fast with NullPointerException if providesFolderUploader returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesFolderUploader(folderUploader));
  }
}
