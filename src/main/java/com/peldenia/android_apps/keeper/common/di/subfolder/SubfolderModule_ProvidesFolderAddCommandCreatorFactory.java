package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddCommandCreatorImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mean this binding is unscoped and unqualified, so any plain
 * FolderAddCommandCreator request matches it.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SubfolderModule_ProvidesFolderAddCommandCreatorFactory implements Factory<FolderAddProcessor.FolderAddCommandCreator> {
  /**
   * Every call delegates to the module anew; nothing here caches the returned creator.
   */
  public static FolderAddProcessor.FolderAddCommandCreator provideFolderAddCommandCreator(
      SubfolderModule instance, FolderAddCommandCreatorImpl creator) {
    return Preconditions.checkNotNullFromProvides(instance.providesFolderAddCommandCreator(creator));
  }
}
