/*
 * Builds DeleteFileRecordWorker objects by joining two per-run values from WorkManager, the
 * application Context and WorkerParameters, with four dependencies drawn from Dagger Providers.
 * The providers are stored at construction and queried only when get runs, so each worker receives
 * whatever each provider returns at that moment. create builds the factory. newInstance builds a
 * worker from explicit values and is the single place that calls the worker constructor.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.delete;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDeletedAuditHelper;
import com.peldenia.android_apps.keeper.common.files.FilesHelper;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import javax.inject.Provider;

public final class DeleteFileRecordWorker_Factory {
  private final Provider<FilesHelper> filesHelperProvider;

  private final Provider<DeleteFileRecordWorker.FileDeleter> fileDeleterProvider;

  private final Provider<FileAttachmentDeletedAuditHelper> fileAttachmentDeletedAuditHelperProvider;

  /**
   * Holds the coroutine context source. It becomes the worker's last constructor argument, named
   * context, which is not an Android Context.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  public DeleteFileRecordWorker_Factory(Provider<FilesHelper> filesHelperProvider,
      Provider<DeleteFileRecordWorker.FileDeleter> fileDeleterProvider,
      Provider<FileAttachmentDeletedAuditHelper> fileAttachmentDeletedAuditHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.filesHelperProvider = filesHelperProvider;
    this.fileDeleterProvider = fileDeleterProvider;
    this.fileAttachmentDeletedAuditHelperProvider = fileAttachmentDeletedAuditHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call queries all four providers again and constructs a new worker. Values pass in
   * constructor order: files helper, deleter, audit helper, coroutine context.
   */
  public DeleteFileRecordWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, filesHelperProvider.get(), fileDeleterProvider.get(), fileAttachmentDeletedAuditHelperProvider.get(), contextProvider.get());
  }

  public static DeleteFileRecordWorker_Factory create(Provider<FilesHelper> filesHelperProvider,
      Provider<DeleteFileRecordWorker.FileDeleter> fileDeleterProvider,
      Provider<FileAttachmentDeletedAuditHelper> fileAttachmentDeletedAuditHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new DeleteFileRecordWorker_Factory(filesHelperProvider, fileDeleterProvider, fileAttachmentDeletedAuditHelperProvider, contextProvider);
  }

  /**
   * Argument order must match the DeleteFileRecordWorker constructor, because get relies on this
   * order when it forwards its values.
   */
  public static DeleteFileRecordWorker newInstance(Context appContext, WorkerParameters params,
      FilesHelper filesHelper, DeleteFileRecordWorker.FileDeleter fileDeleter,
      FileAttachmentDeletedAuditHelper fileAttachmentDeletedAuditHelper,
      CoroutineContextProvider context) {
    return new DeleteFileRecordWorker(appContext, params, filesHelper, fileDeleter, fileAttachmentDeletedAuditHelper, context);
  }
}
