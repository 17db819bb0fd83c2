/*
 * Builds LoadFileThumbnailsHelper objects for dependency injection from two providers, one for a
 * FileFieldThumbsLoader and one for a CoroutineContextProvider. The providers are stored at
 * construction and not asked for values until get() runs, so each get() resolves both and hands
 * them to newInstance.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.recordtype.domain.FileFieldThumbsLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadFileThumbnailsHelper_Factory implements Factory<LoadFileThumbnailsHelper> {
  private final Provider<FileFieldThumbsLoader> fieldThumbsLoaderProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public LoadFileThumbnailsHelper_Factory(Provider<FileFieldThumbsLoader> fieldThumbsLoaderProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.fieldThumbsLoaderProvider = fieldThumbsLoaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadFileThumbnailsHelper get() {
    // Resolves the loader first and the context provider second, matching the constructor's
    // parameter order; each call creates a new helper.
    return newInstance(fieldThumbsLoaderProvider.get(), contextProvider.get());
  }

  public static LoadFileThumbnailsHelper_Factory create(
      Provider<FileFieldThumbsLoader> fieldThumbsLoaderProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new LoadFileThumbnailsHelper_Factory(fieldThumbsLoaderProvider, contextProvider);
  }

  public static LoadFileThumbnailsHelper newInstance(FileFieldThumbsLoader fieldThumbsLoader,
      CoroutineContextProvider contextProvider) {
    return new LoadFileThumbnailsHelper(fieldThumbsLoader, contextProvider);
  }
}
