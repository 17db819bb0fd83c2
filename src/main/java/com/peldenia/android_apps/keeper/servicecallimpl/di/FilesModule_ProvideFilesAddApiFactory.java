/*
 * Supplies the FilesAddApi binding by taking a DefaultFilesAddApi from a provider on every get and
 * passing it to FilesModule's provideFilesAddApi. A null result is rejected with
 * NullPointerException. create is the static wiring entry point and only stores the given
 * provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi;
import com.peldenia.android_apps.keeper.servicecallimpl.filesadd.DefaultFilesAddApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilesModule_ProvideFilesAddApiFactory implements Factory<FilesAddApi> {
  private final Provider<DefaultFilesAddApi> filesAddApiProvider;

  public FilesModule_ProvideFilesAddApiFactory(Provider<DefaultFilesAddApi> filesAddApiProvider) {
    this.filesAddApiProvider = filesAddApiProvider;
  }

  @Override
  public FilesAddApi get() {
    // Asks the provider anew on each call, so instance sharing depends on the provider's scope.
    return provideFilesAddApi(filesAddApiProvider.get());
  }

  public static FilesModule_ProvideFilesAddApiFactory create(
      Provider<DefaultFilesAddApi> filesAddApiProvider) {
    return new FilesModule_ProvideFilesAddApiFactory(filesAddApiProvider);
  }

  public static FilesAddApi provideFilesAddApi(DefaultFilesAddApi filesAddApi) {
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideFilesAddApi(filesAddApi));
  }
}
