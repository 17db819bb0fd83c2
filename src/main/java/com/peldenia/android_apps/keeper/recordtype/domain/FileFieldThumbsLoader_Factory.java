/*
 * Creates FileFieldThumbsLoader objects for injection from five providers: the Application, a
 * files helper, a files download API, the file record repository and the login status. The factory
 * stores the providers unresolved; each get() asks every provider once, in the constructor's
 * parameter order, and passes the results to newInstance, which calls the loader's constructor.
 * Because nothing is cached here, two get() calls give two loaders, though the dependencies inside
 * them may be shared if their providers return the same instance.
 */
package com.peldenia.android_apps.keeper.recordtype.domain;

import android.app.Application;

import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.files.FilesHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileFieldThumbsLoader_Factory implements Factory<FileFieldThumbsLoader> {
  private final Provider<Application> applicationProvider;

  private final Provider<FilesHelper> filesHelperProvider;

  private final Provider<FilesDownloadApi> filesDownloadApiProvider;

  private final Provider<FileRecordRepository> fileRecordRepositoryProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  public FileFieldThumbsLoader_Factory(Provider<Application> applicationProvider,
      Provider<FilesHelper> filesHelperProvider,
      Provider<FilesDownloadApi> filesDownloadApiProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<LoginStatus> loginStatusProvider) {
    this.applicationProvider = applicationProvider;
    this.filesHelperProvider = filesHelperProvider;
    this.filesDownloadApiProvider = filesDownloadApiProvider;
    this.fileRecordRepositoryProvider = fileRecordRepositoryProvider;
    this.loginStatusProvider = loginStatusProvider;
  }

  @Override
  public FileFieldThumbsLoader get() {
    // Adding a dependency needs a new provider field, a new constructor and create parameter, and
    // a matching slot here and in newInstance, all in the same position.
    return newInstance(applicationProvider.get(), filesHelperProvider.get(), filesDownloadApiProvider.get(), fileRecordRepositoryProvider.get(), loginStatusProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks on the providers.
   */
  public static FileFieldThumbsLoader_Factory create(Provider<Application> applicationProvider,
      Provider<FilesHelper> filesHelperProvider,
      Provider<FilesDownloadApi> filesDownloadApiProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<LoginStatus> loginStatusProvider) {
    return new FileFieldThumbsLoader_Factory(applicationProvider, filesHelperProvider, filesDownloadApiProvider, fileRecordRepositoryProvider, loginStatusProvider);
  }

  public static FileFieldThumbsLoader newInstance(Application application,
      FilesHelper filesHelper, FilesDownloadApi filesDownloadApi,
      FileRecordRepository fileRecordRepository, LoginStatus loginStatus) {
    return new FileFieldThumbsLoader(application, filesHelper, filesDownloadApi, fileRecordRepository, loginStatus);
  }
}
