package com.peldenia.android_apps.keeper.common.workmanager.files.delete;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * <p>Binds DeleteFileRecordWorker_AssistedFactory into a
 * Map<String, WorkerAssistedFactory<? extends ListenableWorker>>
 * where its key string is the binary name of DeleteFileRecordWorker.</p>
 */
@dagger.Module
public abstract interface DeleteFileRecordWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name. If the class is renamed or moved
   * without updating this string, a lookup by class name misses this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DeleteFileRecordWorker_AssistedFactory factory);
}
