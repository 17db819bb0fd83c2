package com.peldenia.android_apps.keeper.common.workmanager.files.download;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Provides a delegate factory used in TypedRecordFileDownloadWorker_HiltModule
 * to create TypedRecordFileDownloadWorker instances.
 **/
@AssistedFactory
public interface TypedRecordFileDownloadWorker_AssistedFactory
    extends WorkerAssistedFactory<TypedRecordFileDownloadWorker> {}
