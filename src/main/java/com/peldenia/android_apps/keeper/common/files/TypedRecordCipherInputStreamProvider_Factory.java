/*
 * Builds TypedRecordCipherInputStreamProvider instances from four injected dependencies: a
 * Context, a FilesHelper, a FileRecordRepository and a LoginStatus. The factory only holds
 * providers. create() wraps them, and get() resolves them and passes the values to newInstance,
 * which calls the constructor in that fixed argument order.
 */
package com.peldenia.android_apps.keeper.common.files;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TypedRecordCipherInputStreamProvider_Factory implements Factory<TypedRecordCipherInputStreamProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<FilesHelper> filesHelperProvider;

  private final Provider<FileRecordRepository> fileRecordRepositoryProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  public TypedRecordCipherInputStreamProvider_Factory(Provider<Context> contextProvider,
      Provider<FilesHelper> filesHelperProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<LoginStatus> loginStatusProvider) {
    this.contextProvider = contextProvider;
    this.filesHelperProvider = filesHelperProvider;
    this.fileRecordRepositoryProvider = fileRecordRepositoryProvider;
    this.loginStatusProvider = loginStatusProvider;
  }

  @Override
  public TypedRecordCipherInputStreamProvider get() {
    // Every call resolves all four providers again, so each get() yields a new instance rather
    // than a cached one.
    return newInstance(contextProvider.get(), filesHelperProvider.get(), fileRecordRepositoryProvider.get(), loginStatusProvider.get());
  }

  public static TypedRecordCipherInputStreamProvider_Factory create(
      Provider<Context> contextProvider, Provider<FilesHelper> filesHelperProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<LoginStatus> loginStatusProvider) {
    // Stores the providers without calling them, so no dependency is resolved until get() runs.
    return new TypedRecordCipherInputStreamProvider_Factory(contextProvider, filesHelperProvider, fileRecordRepositoryProvider, loginStatusProvider);
  }

  public static TypedRecordCipherInputStreamProvider newInstance(Context context,
      FilesHelper filesHelper, FileRecordRepository fileRecordRepository,
      LoginStatus loginStatus) {
    // Arguments are passed by position, so any change to the constructor's parameter order must be
    // mirrored here.
    return new TypedRecordCipherInputStreamProvider(context, filesHelper, fileRecordRepository, loginStatus);
  }
}
