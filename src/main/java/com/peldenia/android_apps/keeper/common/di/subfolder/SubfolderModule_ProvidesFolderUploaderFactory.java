/*
 * Turns a FolderUploaderImpl into the FolderAddProcessor.FolderUploader binding by delegating to
 * SubfolderModule.providesFolderUploader. The factory keeps the module and the uploader provider
 * from construction and resolves the uploader afresh in each get(). It returns the module's result
 * only after a non-null check.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderUploaderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesFolderUploaderFactory implements Factory<FolderAddProcessor.FolderUploader> {
  private final SubfolderModule module;

  /**
   * Held as a Provider rather than an instance, so the uploader is resolved lazily when get()
   * runs, not when this factory is built.
   */
  private final Provider<FolderUploaderImpl> folderUploaderProvider;

  public SubfolderModule_ProvidesFolderUploaderFactory(SubfolderModule module, Provider<FolderUploaderImpl> folderUploaderProvider) {
    this.module = module;
    this.folderUploaderProvider = folderUploaderProvider;
  }

  @Override
  public FolderAddProcessor.FolderUploader get() {
    return providesFolderUploader(module, folderUploaderProvider.get());
  }

  public static SubfolderModule_ProvidesFolderUploaderFactory create(SubfolderModule module, Provider<FolderUploaderImpl> folderUploaderProvider) {
    return new SubfolderModule_ProvidesFolderUploaderFactory(module, folderUploaderProvider);
  }

  public static FolderAddProcessor.FolderUploader providesFolderUploader(SubfolderModule instance, FolderUploaderImpl folderUploader) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesFolderUploader(folderUploader));
  }
}
