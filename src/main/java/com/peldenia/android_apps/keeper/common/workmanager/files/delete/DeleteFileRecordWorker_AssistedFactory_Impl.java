/*
 * Adapts DeleteFileRecordWorker_Factory to the assisted-factory interface that Hilt's WorkManager
 * support looks up. create forwards the per-run Context and WorkerParameters unchanged, and the
 * delegate adds the injected dependencies.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.delete;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DeleteFileRecordWorker_AssistedFactory_Impl implements DeleteFileRecordWorker_AssistedFactory {
  private final DeleteFileRecordWorker_Factory delegateFactory;

  DeleteFileRecordWorker_AssistedFactory_Impl(DeleteFileRecordWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeleteFileRecordWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Wraps one adapter in an InstanceFactory, so every get on the returned Provider yields that
   * same adapter.
   */
  public static Provider<DeleteFileRecordWorker_AssistedFactory> create(
      DeleteFileRecordWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DeleteFileRecordWorker_AssistedFactory_Impl(delegateFactory));
  }
}
