/*
 * Provides FolderAddProcessor.FolderAddMapper by passing a FolderAddMapperImpl from mapperProvider
 * through SubfolderModule's providesFolderAddMapper. Construction only records the two
 * collaborators, and get() does the work on each call. The static providesFolderAddMapper performs
 * the module call and the null check.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddMapperImpl;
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
public final class SubfolderModule_ProvidesFolderAddMapperFactory implements Factory<FolderAddProcessor.FolderAddMapper> {
  private final SubfolderModule module;

  /**
   * Supplies the concrete mapper; its binding, not this factory, decides whether get() returns the
   * same instance each time.
   */
  private final Provider<FolderAddMapperImpl> mapperProvider;

  public SubfolderModule_ProvidesFolderAddMapperFactory(SubfolderModule module, Provider<FolderAddMapperImpl> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public FolderAddProcessor.FolderAddMapper get() {
    return providesFolderAddMapper(module, mapperProvider.get());
  }

  public static SubfolderModule_ProvidesFolderAddMapperFactory create(SubfolderModule module, Provider<FolderAddMapperImpl> mapperProvider) {
    return new SubfolderModule_ProvidesFolderAddMapperFactory(module, mapperProvider);
  }

  public static FolderAddProcessor.FolderAddMapper providesFolderAddMapper(SubfolderModule instance, FolderAddMapperImpl mapper) {
    // A null from the module method becomes a NullPointerException here instead of being returned
    // from get().
    return Preconditions.checkNotNullFromProvides(instance.providesFolderAddMapper(mapper));
  }
}
