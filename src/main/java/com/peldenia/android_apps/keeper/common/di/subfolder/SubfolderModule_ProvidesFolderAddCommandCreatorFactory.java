/*
 * Supplies FolderAddProcessor.FolderAddCommandCreator by letting SubfolderModule map a
 * FolderAddCommandCreatorImpl onto that interface. The factory holds only the module and the
 * creator provider it receives at construction. Every get() repeats the same two steps: it
 * resolves the implementation, then passes it through the module.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddCommandCreatorImpl;
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesFolderAddCommandCreatorFactory implements Factory<FolderAddProcessor.FolderAddCommandCreator> {
  private final SubfolderModule module;

  private final Provider<FolderAddCommandCreatorImpl> creatorProvider;

  public SubfolderModule_ProvidesFolderAddCommandCreatorFactory(SubfolderModule module, Provider<FolderAddCommandCreatorImpl> creatorProvider) {
    this.module = module;
    this.creatorProvider = creatorProvider;
  }

  @Override
  public FolderAddProcessor.FolderAddCommandCreator get() {
    // creatorProvider is asked first, so the implementation's own dependencies are resolved before
    // the module method runs.
    return providesFolderAddCommandCreator(module, creatorProvider.get());
  }

  public static SubfolderModule_ProvidesFolderAddCommandCreatorFactory create(SubfolderModule module, Provider<FolderAddCommandCreatorImpl> creatorProvider) {
    // create() does not check its arguments, so a null module or provider only fails later, when
    // get() dereferences it.
    return new SubfolderModule_ProvidesFolderAddCommandCreatorFactory(module, creatorProvider);
  }

  public static FolderAddProcessor.FolderAddCommandCreator providesFolderAddCommandCreator(SubfolderModule instance, FolderAddCommandCreatorImpl creator) {
    return Preconditions.checkNotNullFromProvides(instance.providesFolderAddCommandCreator(creator));
  }
}
