/*
 * Marks an assisted factory through which Hilt's worker support builds TypedRecordFileUploadWorker
 * instances.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TypedRecordFileUploadWorker_AssistedFactory extends WorkerAssistedFactory<TypedRecordFileUploadWorker> {
}
