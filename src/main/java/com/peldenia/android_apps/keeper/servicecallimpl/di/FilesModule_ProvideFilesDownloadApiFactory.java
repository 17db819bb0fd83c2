/*
 * Supplies a FilesDownloadApi to the Dagger graph by pulling a DefaultFilesDownloadApi from an
 * injected provider and handing it to FilesModule.INSTANCE.provideFilesDownloadApi. The factory
 * keeps no instance, so each get() asks the provider again and re-runs the module method.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi;
import com.peldenia.android_apps.keeper.servicecallimpl.filesdownload.DefaultFilesDownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilesModule_ProvideFilesDownloadApiFactory implements Factory<FilesDownloadApi> {
  private final Provider<DefaultFilesDownloadApi> filesDownloadApiProvider;

  public FilesModule_ProvideFilesDownloadApiFactory(
      Provider<DefaultFilesDownloadApi> filesDownloadApiProvider) {
    this.filesDownloadApiProvider = filesDownloadApiProvider;
  }

  @Override
  public FilesDownloadApi get() {
    return provideFilesDownloadApi(filesDownloadApiProvider.get());
  }

  public static FilesModule_ProvideFilesDownloadApiFactory create(
      Provider<DefaultFilesDownloadApi> filesDownloadApiProvider) {
    return new FilesModule_ProvideFilesDownloadApiFactory(filesDownloadApiProvider);
  }

  /**
   * Static entry point used by get() and usable on its own when the concrete object is already at
   * hand. If the module returns null, checkNotNullFromProvides throws a NullPointerException.
   */
  public static FilesDownloadApi provideFilesDownloadApi(DefaultFilesDownloadApi filesDownloadApi) {
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideFilesDownloadApi(filesDownloadApi));
  }
}
