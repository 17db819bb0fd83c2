/*
 * Registers the worker's assisted factory in Hilt's worker map under the worker's fully qualified
 * class name, the key the worker factory uses to find it.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TypedRecordFileUploadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(TypedRecordFileUploadWorker_AssistedFactory f);
}
