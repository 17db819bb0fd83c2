/*
 * Dependency-injection factory for FilesUploader that holds four providers. Each get() reads all
 * of them and passes the values to newInstance, which calls the constructor, so no instance is
 * cached here. create is the static entry point that builds the factory from its providers.
 */
package com.peldenia.android_apps.keeper.files;

import androidx.work.WorkManager;

import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilesUploader_Factory implements Factory<FilesUploader> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<FilesAddProcessor> filesAddProcessorProvider;

  /**
   * Supplies a CoroutineContextProvider, not an Android Context.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<FileUploadIntentParser> fileUploadIntentParserProvider;

  public FilesUploader_Factory(Provider<WorkManager> workManagerProvider,
      Provider<FilesAddProcessor> filesAddProcessorProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<FileUploadIntentParser> fileUploadIntentParserProvider) {
    this.workManagerProvider = workManagerProvider;
    this.filesAddProcessorProvider = filesAddProcessorProvider;
    this.contextProvider = contextProvider;
    this.fileUploadIntentParserProvider = fileUploadIntentParserProvider;
  }

  @Override
  public FilesUploader get() {
    // Arguments follow the constructor's order: work manager, files-add processor, coroutine
    // context provider, then intent parser. A new FilesUploader is built on every call.
    return newInstance(workManagerProvider.get(), filesAddProcessorProvider.get(), contextProvider.get(), fileUploadIntentParserProvider.get());
  }

  public static FilesUploader_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<FilesAddProcessor> filesAddProcessorProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<FileUploadIntentParser> fileUploadIntentParserProvider) {
    return new FilesUploader_Factory(workManagerProvider, filesAddProcessorProvider, contextProvider, fileUploadIntentParserProvider);
  }

  /**
   * Lets callers build an uploader from ready values without going through providers.
   */
  public static FilesUploader newInstance(WorkManager workManager,
      FilesAddProcessor filesAddProcessor, CoroutineContextProvider contextProvider,
      FileUploadIntentParser fileUploadIntentParser) {
    return new FilesUploader(workManager, filesAddProcessor, contextProvider, fileUploadIntentParser);
  }
}
