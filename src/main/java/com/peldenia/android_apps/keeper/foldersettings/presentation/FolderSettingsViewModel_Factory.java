/*
 * Builds FolderSettingsViewModel instances for Dagger from four providers: the subfolder
 * repository, the shared folder service, the save-folder use case and the resource provider. The
 * constructor only stores the providers, and get() resolves each one and hands the results to
 * newInstance, which calls the view model constructor. The static create() and newInstance() let a
 * component wire up the factory, or build a view model from ready instances, without going through
 * get().
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;
import com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so no dependency is resolved until a view model is
 * actually requested.
 */
public final class FolderSettingsViewModel_Factory implements Factory<FolderSettingsViewModel> {
  private final Provider<SubfolderRepository> subfolderRepositoryProvider;

  private final Provider<SharedFolderService> sharedFolderServiceProvider;

  private final Provider<SaveFolderUseCase> saveFolderUseCaseProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FolderSettingsViewModel_Factory(
      Provider<SubfolderRepository> subfolderRepositoryProvider,
      Provider<SharedFolderService> sharedFolderServiceProvider,
      Provider<SaveFolderUseCase> saveFolderUseCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.subfolderRepositoryProvider = subfolderRepositoryProvider;
    this.sharedFolderServiceProvider = sharedFolderServiceProvider;
    this.saveFolderUseCaseProvider = saveFolderUseCaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FolderSettingsViewModel get() {
    // Each call asks every provider afresh, so whether two view models share a dependency depends
    // on how that binding is scoped, not on this factory.
    return newInstance(subfolderRepositoryProvider.get(), sharedFolderServiceProvider.get(), saveFolderUseCaseProvider.get(), resourceProvider.get());
  }

  public static FolderSettingsViewModel_Factory create(
      Provider<SubfolderRepository> subfolderRepositoryProvider,
      Provider<SharedFolderService> sharedFolderServiceProvider,
      Provider<SaveFolderUseCase> saveFolderUseCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FolderSettingsViewModel_Factory(subfolderRepositoryProvider, sharedFolderServiceProvider, saveFolderUseCaseProvider, resourceProvider);
  }

  /**
   * Static so a caller holding already-resolved instances can build the view model directly,
   * skipping the Provider lookups.
   */
  public static FolderSettingsViewModel newInstance(SubfolderRepository subfolderRepository,
      SharedFolderService sharedFolderService, SaveFolderUseCase saveFolderUseCase,
      ResourceProvider resourceProvider) {
    return new FolderSettingsViewModel(subfolderRepository, sharedFolderService, saveFolderUseCase, resourceProvider);
  }
}
