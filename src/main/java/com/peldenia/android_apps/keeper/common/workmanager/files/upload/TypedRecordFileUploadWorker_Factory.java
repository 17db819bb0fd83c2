/*
 * Builds TypedRecordFileUploadWorker instances that need both runtime arguments and injected
 * services. The six service providers are stored at construction. get() takes the Context and
 * WorkerParameters that exist only when WorkManager starts the work, resolves each provider once,
 * and hands everything to newInstance. Unlike a plain Factory, its get needs these two arguments,
 * so it is reached through the assisted factory implementation rather than on its own.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentUploadedAuditHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import javax.inject.Provider;

public final class TypedRecordFileUploadWorker_Factory {
  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  /**
   * Holds a Provider of the worker's nested FileUploadProvider type, despite the field name; get()
   * calls get() on it to obtain that object for each worker.
   */
  private final Provider<TypedRecordFileUploadWorker.FileUploadProvider> fileUploadProvider;

  private final Provider<FileAttachmentUploadedAuditHelper> fileAttachmentUploadedAuditHelperProvider;

  private final Provider<RecordFileUploadNotificationHelper> notificationHelperProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public TypedRecordFileUploadWorker_Factory(Provider<KeyManager> keyManagerProvider,
      Provider<LoginStatus> loginStatusProvider,
      Provider<TypedRecordFileUploadWorker.FileUploadProvider> fileUploadProvider,
      Provider<FileAttachmentUploadedAuditHelper> fileAttachmentUploadedAuditHelperProvider,
      Provider<RecordFileUploadNotificationHelper> notificationHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.keyManagerProvider = keyManagerProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.fileUploadProvider = fileUploadProvider;
    this.fileAttachmentUploadedAuditHelperProvider = fileAttachmentUploadedAuditHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Providers are resolved on every call, so each worker receives what the providers yield at that
   * moment; a provider that throws stops the worker from being built.
   */
  public TypedRecordFileUploadWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, keyManagerProvider.get(), loginStatusProvider.get(), fileUploadProvider.get(), fileAttachmentUploadedAuditHelperProvider.get(), notificationHelperProvider.get(), contextProvider.get());
  }

  public static TypedRecordFileUploadWorker_Factory create(Provider<KeyManager> keyManagerProvider,
      Provider<LoginStatus> loginStatusProvider,
      Provider<TypedRecordFileUploadWorker.FileUploadProvider> fileUploadProvider,
      Provider<FileAttachmentUploadedAuditHelper> fileAttachmentUploadedAuditHelperProvider,
      Provider<RecordFileUploadNotificationHelper> notificationHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TypedRecordFileUploadWorker_Factory(keyManagerProvider, loginStatusProvider, fileUploadProvider, fileAttachmentUploadedAuditHelperProvider, notificationHelperProvider, contextProvider);
  }

  /**
   * The two runtime values come first and the six services follow in constructor order, so a
   * change to the worker constructor must be matched here and in get.
   */
  public static TypedRecordFileUploadWorker newInstance(Context appContext,
      WorkerParameters params, KeyManager keyManager, LoginStatus loginStatus,
      TypedRecordFileUploadWorker.FileUploadProvider fileUploadProvider,
      FileAttachmentUploadedAuditHelper fileAttachmentUploadedAuditHelper,
      RecordFileUploadNotificationHelper notificationHelper,
      CoroutineContextProvider contextProvider) {
    return new TypedRecordFileUploadWorker(appContext, params, keyManager, loginStatus, fileUploadProvider, fileAttachmentUploadedAuditHelper, notificationHelper, contextProvider);
  }
}
