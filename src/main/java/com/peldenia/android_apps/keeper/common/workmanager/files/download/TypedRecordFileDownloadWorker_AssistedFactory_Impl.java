/*
 * Adapts TypedRecordFileDownloadWorker_Factory to the assisted-factory interface that Hilt's
 * WorkManager support resolves by worker class. create passes the runtime Context and
 * WorkerParameters straight to the delegate, which supplies the eight injected dependencies.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.download;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TypedRecordFileDownloadWorker_AssistedFactory_Impl implements TypedRecordFileDownloadWorker_AssistedFactory {
  private final TypedRecordFileDownloadWorker_Factory delegateFactory;

  TypedRecordFileDownloadWorker_AssistedFactory_Impl(
      TypedRecordFileDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TypedRecordFileDownloadWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Wraps a single adapter in an InstanceFactory, so every get returns that same adapter object
   * rather than a new one.
   */
  public static Provider<TypedRecordFileDownloadWorker_AssistedFactory> create(
      TypedRecordFileDownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TypedRecordFileDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
