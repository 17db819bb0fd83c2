/*
 * Implements the worker's assisted factory by forwarding to TypedRecordFileUploadWorker_Factory:
 * create(appContext, params) passes the runtime Context and WorkerParameters to the delegate,
 * which adds the injected services.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TypedRecordFileUploadWorker_AssistedFactory_Impl implements TypedRecordFileUploadWorker_AssistedFactory {
  private final TypedRecordFileUploadWorker_Factory delegateFactory;

  TypedRecordFileUploadWorker_AssistedFactory_Impl(
      TypedRecordFileUploadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TypedRecordFileUploadWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  /**
   * Wraps a single implementation in an InstanceFactory, so every get() on the returned provider
   * yields that same instance.
   */
  public static Provider<TypedRecordFileUploadWorker_AssistedFactory> create(
      TypedRecordFileUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TypedRecordFileUploadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
