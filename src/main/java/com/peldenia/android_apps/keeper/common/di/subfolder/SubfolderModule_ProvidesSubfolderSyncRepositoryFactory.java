/*
 * Exposes SubfolderRepositoryImpl through the SubfolderSyncRepository interface by way of
 * SubfolderModule.providesSubfolderSyncRepository. The factory stores the module and
 * repositoryProvider when built. get() resolves the repository, passes it to the module, and
 * returns the result only after a non-null check.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder;

import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryImpl;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubfolderModule_ProvidesSubfolderSyncRepositoryFactory implements Factory<SubfolderSyncRepository> {
  private final SubfolderModule module;

  /**
   * This provider's binding decides whether get() yields one shared repository or a new one each
   * time; this factory adds no caching.
   */
  private final Provider<SubfolderRepositoryImpl> repositoryProvider;

  public SubfolderModule_ProvidesSubfolderSyncRepositoryFactory(SubfolderModule module, Provider<SubfolderRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubfolderSyncRepository get() {
    return providesSubfolderSyncRepository(module, repositoryProvider.get());
  }

  public static SubfolderModule_ProvidesSubfolderSyncRepositoryFactory create(SubfolderModule module, Provider<SubfolderRepositoryImpl> repositoryProvider) {
    return new SubfolderModule_ProvidesSubfolderSyncRepositoryFactory(module, repositoryProvider);
  }

  public static SubfolderSyncRepository providesSubfolderSyncRepository(SubfolderModule instance, SubfolderRepositoryImpl repository) {
    // Callable directly without a factory; a null from the module method throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSubfolderSyncRepository(repository));
  }
}
