package com.peldenia.android_apps.keeper.common.workmanager.files.download;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDownloadedAuditHelper;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.files.FileDownloadNotificationHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi;

import javax.inject.Provider;

/**
 * Builds TypedRecordFileDownloadWorker objects. It merges the Context and WorkerParameters that
 * WorkManager hands over for each run with eight dependencies held as Dagger Providers. The
 * providers are stored once at construction and only queried inside get, so nothing is resolved
 * until a worker is actually needed, and each worker receives whatever each provider returns at
 * that call. create is the static way to build the factory. newInstance is the only spot that
 * invokes the worker constructor, so a change to that constructor must be mirrored there and in
 * get.
 */
public final class TypedRecordFileDownloadWorker_Factory {
  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<FileDownloadNotificationHelper> fileDownloadNotificationHelperProvider;

  private final Provider<FileAttachmentDownloadedAuditHelper> fileAttachmentDownloadedAuditHelperProvider;

  private final Provider<FilesDownloadApi> filesDownloadApiProvider;

  private final Provider<FileRecordRepository> fileRecordRepositoryProvider;

  /**
   * Despite its name, this field is the Provider wrapping the worker's nested
   * FileDownloadProvider, not the download provider itself. get unwraps it once per worker.
   */
  private final Provider<TypedRecordFileDownloadWorker.FileDownloadProvider> fileDownloadProvider;

  /**
   * Supplies the CoroutineContextProvider, which arrives in the worker as the parameter named
   * context and is distinct from the Android appContext.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  public TypedRecordFileDownloadWorker_Factory(Provider<KeyManager> keyManagerProvider,
      Provider<LoginStatus> loginStatusProvider,
      Provider<FileDownloadNotificationHelper> fileDownloadNotificationHelperProvider,
      Provider<FileAttachmentDownloadedAuditHelper> fileAttachmentDownloadedAuditHelperProvider,
      Provider<FilesDownloadApi> filesDownloadApiProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<TypedRecordFileDownloadWorker.FileDownloadProvider> fileDownloadProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.keyManagerProvider = keyManagerProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.fileDownloadNotificationHelperProvider = fileDownloadNotificationHelperProvider;
    this.fileAttachmentDownloadedAuditHelperProvider = fileAttachmentDownloadedAuditHelperProvider;
    this.filesDownloadApiProvider = filesDownloadApiProvider;
    this.fileRecordRepositoryProvider = fileRecordRepositoryProvider;
    this.fileDownloadProvider = fileDownloadProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves all eight providers afresh and builds a new worker. Values are forwarded in
   * constructor order: key manager, login status, notification helper, audit helper, download API,
   * repository, download provider, coroutine context.
   */
  public TypedRecordFileDownloadWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, keyManagerProvider.get(), loginStatusProvider.get(), fileDownloadNotificationHelperProvider.get(), fileAttachmentDownloadedAuditHelperProvider.get(), filesDownloadApiProvider.get(), fileRecordRepositoryProvider.get(), fileDownloadProvider.get(), contextProvider.get());
  }

  /**
   * Keeps the same parameter order as the constructor, so the Dagger graph can wire the eight
   * providers positionally.
   */
  public static TypedRecordFileDownloadWorker_Factory create(Provider<KeyManager> keyManagerProvider,
      Provider<LoginStatus> loginStatusProvider,
      Provider<FileDownloadNotificationHelper> fileDownloadNotificationHelperProvider,
      Provider<FileAttachmentDownloadedAuditHelper> fileAttachmentDownloadedAuditHelperProvider,
      Provider<FilesDownloadApi> filesDownloadApiProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<TypedRecordFileDownloadWorker.FileDownloadProvider> fileDownloadProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TypedRecordFileDownloadWorker_Factory(keyManagerProvider, loginStatusProvider, fileDownloadNotificationHelperProvider, fileAttachmentDownloadedAuditHelperProvider, filesDownloadApiProvider, fileRecordRepositoryProvider, fileDownloadProvider, contextProvider);
  }

  /**
   * Positional contract with the worker constructor: the two runtime values first, then the eight
   * dependencies in the order get supplies them. Swapping two parameters of the same type would
   * still compile, so the order must be checked by hand.
   */
  public static TypedRecordFileDownloadWorker newInstance(Context appContext,
      WorkerParameters params, KeyManager keyManager, LoginStatus loginStatus,
      FileDownloadNotificationHelper fileDownloadNotificationHelper,
      FileAttachmentDownloadedAuditHelper fileAttachmentDownloadedAuditHelper,
      FilesDownloadApi filesDownloadApi, FileRecordRepository fileRecordRepository,
      TypedRecordFileDownloadWorker.FileDownloadProvider fileDownloadProvider,
      CoroutineContextProvider context) {
    return new TypedRecordFileDownloadWorker(appContext, params, keyManager, loginStatus, fileDownloadNotificationHelper, fileAttachmentDownloadedAuditHelper, filesDownloadApi, fileRecordRepository, fileDownloadProvider, context);
  }
}
