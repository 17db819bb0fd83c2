/*
 * Builds ThumbnailCreator instances from an Application and a thumbnail directory string, both
 * supplied by injected providers.
 */
package com.peldenia.android_apps.keeper.common.files;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbnailCreator_Factory implements Factory<ThumbnailCreator> {
  private final Provider<Application> applicationProvider;

  private final Provider<String> thumbnailDirProvider;

  public ThumbnailCreator_Factory(Provider<Application> applicationProvider,
      Provider<String> thumbnailDirProvider) {
    this.applicationProvider = applicationProvider;
    this.thumbnailDirProvider = thumbnailDirProvider;
  }

  @Override
  public ThumbnailCreator get() {
    // Both providers are queried on every call, so each get() returns a new ThumbnailCreator built
    // from their current values.
    return newInstance(applicationProvider.get(), thumbnailDirProvider.get());
  }

  public static ThumbnailCreator_Factory create(Provider<Application> applicationProvider,
      Provider<String> thumbnailDirProvider) {
    return new ThumbnailCreator_Factory(applicationProvider, thumbnailDirProvider);
  }

  /**
   * Skips the providers and constructs directly from values the caller already holds.
   */
  public static ThumbnailCreator newInstance(Application application, String thumbnailDir) {
    return new ThumbnailCreator(application, thumbnailDir);
  }
}
