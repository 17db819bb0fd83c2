package com.peldenia.android_apps.keeper.common.workmanager.files.download;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * <p>Binds TypedRecordFileDownloadWorker_AssistedFactory into a
 * Map<String, WorkerAssistedFactory<? extends ListenableWorker>>
 * where its key string is the binary name of TypedRecordFileDownloadWorker.</p>
 */
@dagger.Module
public abstract interface TypedRecordFileDownloadWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name. Renaming or moving the class
   * without updating this string makes a lookup by class name miss this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      TypedRecordFileDownloadWorker_AssistedFactory factory);
}
