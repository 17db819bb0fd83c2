/*
 * Supplies the worker's FileUploadProvider from FileUploadModules: get() resolves the application
 * Context and calls the module's provideFileUploadProvider with it.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileUploadModules_ProvideFileUploadProviderFactory implements Factory<TypedRecordFileUploadWorker.FileUploadProvider> {
  private final FileUploadModules module;

  private final Provider<Context> appContextProvider;

  public FileUploadModules_ProvideFileUploadProviderFactory(FileUploadModules module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TypedRecordFileUploadWorker.FileUploadProvider get() {
    // Each get() calls the module method again, so whether the same object comes back depends on
    // that method.
    return provideFileUploadProvider(module, appContextProvider.get());
  }

  public static FileUploadModules_ProvideFileUploadProviderFactory create(FileUploadModules module,
      Provider<Context> appContextProvider) {
    return new FileUploadModules_ProvideFileUploadProviderFactory(module, appContextProvider);
  }

  public static TypedRecordFileUploadWorker.FileUploadProvider provideFileUploadProvider(
      FileUploadModules instance, Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers such as the worker factory never receive a null FileUploadProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideFileUploadProvider(appContext));
  }
}
