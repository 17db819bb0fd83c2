/*
 * Dagger factory producing a SaveRecordToFolderHelper backed by a SubfolderRepository. Each get
 * call asks the provider for a repository and passes it to newInstance, so a new helper is built
 * per call. create wraps a provider, while newInstance serves callers that already hold a
 * repository.
 */
package com.peldenia.android_apps.keeper.record;

import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveRecordToFolderHelper_Factory implements Factory<SaveRecordToFolderHelper> {
  private final Provider<SubfolderRepository> subfolderRepositoryProvider;

  public SaveRecordToFolderHelper_Factory(
      Provider<SubfolderRepository> subfolderRepositoryProvider) {
    this.subfolderRepositoryProvider = subfolderRepositoryProvider;
  }

  @Override
  public SaveRecordToFolderHelper get() {
    return newInstance(subfolderRepositoryProvider.get());
  }

  public static SaveRecordToFolderHelper_Factory create(
      Provider<SubfolderRepository> subfolderRepositoryProvider) {
    return new SaveRecordToFolderHelper_Factory(subfolderRepositoryProvider);
  }

  public static SaveRecordToFolderHelper newInstance(SubfolderRepository subfolderRepository) {
    return new SaveRecordToFolderHelper(subfolderRepository);
  }
}
