package com.peldenia.android_apps.keeper.common.workmanager.files.delete;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Provides a delegate factory used in DeleteFileRecordWorker_HiltModule
 * to create DeleteFileRecordWorker instances.
 **/
@AssistedFactory
public interface DeleteFileRecordWorker_AssistedFactory
    extends WorkerAssistedFactory<DeleteFileRecordWorker> {}
