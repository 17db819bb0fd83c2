/*
 * Creates FilesViewModel objects from sixteen Dagger providers, one for each constructor
 * dependency. These cover resources, network and login status, WorkManager, file upload, record
 * saving, the file record repository, account type and summary, emergency checks, three file
 * access rules, decryption, a data cache and coroutine contexts. The constructor only stores the
 * providers. get() resolves them one after another and passes the results to newInstance, which
 * calls the FilesViewModel constructor with them in the same order. create is a static form of the
 * constructor, and newInstance can be called directly when the dependencies are already in hand.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation;

import androidx.work.WorkManager;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.files.FilesUploader;
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic;
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic;
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic;
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain.FileDecrypter;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilesViewModel_Factory implements Factory<FilesViewModel> {
  /**
   * Holds a Provider whose get() yields the ResourceProvider itself. That value is the first
   * argument to newInstance.
   */
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<FilesUploader> filesUploaderProvider;

  private final Provider<TypedRecordSaver> typedRecordSaverProvider;

  private final Provider<FileRecordRepository> fileRecordRepositoryProvider;

  private final Provider<AccountTypeFacade> accountTypeFacadeProvider;

  /**
   * Unlike its neighbours, this field has no Provider suffix, but it still wraps an
   * EmergencyCheckProvider. newInstance receives the resolved value under the same name.
   */
  private final Provider<EmergencyCheckProvider> emergencyCheckProvider;

  private final Provider<RecordFileDownloadAllowedLogic> recordFileDownloadAllowedLogicProvider;

  private final Provider<RecordViewFilesAllowedLogic> recordViewFilesAllowedLogicProvider;

  private final Provider<FileDecrypter> fileDecrypterProvider;

  private final Provider<RecordFileUploadAllowedLogic> recordFileUploadAllowedLogicProvider;

  private final Provider<DataCache> dataCacheProvider;

  private final Provider<AccountSummaryApi> accountSummaryApiProvider;

  /**
   * Despite the name, this supplies a CoroutineContextProvider, not an Android Context. It is the
   * last argument in every parameter list here.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * Keeps all sixteen providers without calling any of them, so building the factory creates no
   * dependencies. The parameter order must stay in step with create, the field assignments and
   * newInstance.
   */
  public FilesViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<WorkManager> workManagerProvider,
      Provider<LoginStatus> loginStatusProvider, Provider<FilesUploader> filesUploaderProvider,
      Provider<TypedRecordSaver> typedRecordSaverProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<EmergencyCheckProvider> emergencyCheckProvider,
      Provider<RecordFileDownloadAllowedLogic> recordFileDownloadAllowedLogicProvider,
      Provider<RecordViewFilesAllowedLogic> recordViewFilesAllowedLogicProvider,
      Provider<FileDecrypter> fileDecrypterProvider,
      Provider<RecordFileUploadAllowedLogic> recordFileUploadAllowedLogicProvider,
      Provider<DataCache> dataCacheProvider, Provider<AccountSummaryApi> accountSummaryApiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.resourcesProvider = resourcesProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.workManagerProvider = workManagerProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.filesUploaderProvider = filesUploaderProvider;
    this.typedRecordSaverProvider = typedRecordSaverProvider;
    this.fileRecordRepositoryProvider = fileRecordRepositoryProvider;
    this.accountTypeFacadeProvider = accountTypeFacadeProvider;
    this.emergencyCheckProvider = emergencyCheckProvider;
    this.recordFileDownloadAllowedLogicProvider = recordFileDownloadAllowedLogicProvider;
    this.recordViewFilesAllowedLogicProvider = recordViewFilesAllowedLogicProvider;
    this.fileDecrypterProvider = fileDecrypterProvider;
    this.recordFileUploadAllowedLogicProvider = recordFileUploadAllowedLogicProvider;
    this.dataCacheProvider = dataCacheProvider;
    this.accountSummaryApiProvider = accountSummaryApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FilesViewModel get() {
    // Resolves the providers left to right in the listed order and passes the results by position
    // to newInstance. If any get() throws, construction stops before FilesViewModel is created,
    // and objects already obtained from earlier providers are simply dropped. Each call repeats
    // all sixteen lookups, so whether view models share a dependency depends on how that provider
    // is bound.
    return newInstance(resourcesProvider.get(), networkStatusProvider.get(), workManagerProvider.get(), loginStatusProvider.get(), filesUploaderProvider.get(), typedRecordSaverProvider.get(), fileRecordRepositoryProvider.get(), accountTypeFacadeProvider.get(), emergencyCheckProvider.get(), recordFileDownloadAllowedLogicProvider.get(), recordViewFilesAllowedLogicProvider.get(), fileDecrypterProvider.get(), recordFileUploadAllowedLogicProvider.get(), dataCacheProvider.get(), accountSummaryApiProvider.get(), contextProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor. It returns a new factory on
   * each call, unlike the argument-free key factory below, which reuses one shared instance.
   */
  public static FilesViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<WorkManager> workManagerProvider,
      Provider<LoginStatus> loginStatusProvider, Provider<FilesUploader> filesUploaderProvider,
      Provider<TypedRecordSaver> typedRecordSaverProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<AccountTypeFacade> accountTypeFacadeProvider,
      Provider<EmergencyCheckProvider> emergencyCheckProvider,
      Provider<RecordFileDownloadAllowedLogic> recordFileDownloadAllowedLogicProvider,
      Provider<RecordViewFilesAllowedLogic> recordViewFilesAllowedLogicProvider,
      Provider<FileDecrypter> fileDecrypterProvider,
      Provider<RecordFileUploadAllowedLogic> recordFileUploadAllowedLogicProvider,
      Provider<DataCache> dataCacheProvider, Provider<AccountSummaryApi> accountSummaryApiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new FilesViewModel_Factory(resourcesProvider, networkStatusProvider, workManagerProvider, loginStatusProvider, filesUploaderProvider, typedRecordSaverProvider, fileRecordRepositoryProvider, accountTypeFacadeProvider, emergencyCheckProvider, recordFileDownloadAllowedLogicProvider, recordViewFilesAllowedLogicProvider, fileDecrypterProvider, recordFileUploadAllowedLogicProvider, dataCacheProvider, accountSummaryApiProvider, contextProvider);
  }

  /**
   * Takes ready objects instead of providers, so code that already holds the dependencies can
   * build a FilesViewModel without going through get(). It checks nothing and forwards every
   * argument unchanged and in order.
   */
  public static FilesViewModel newInstance(ResourceProvider resourcesProvider,
      NetworkStatus networkStatus, WorkManager workManager, LoginStatus loginStatus,
      FilesUploader filesUploader, TypedRecordSaver typedRecordSaver,
      FileRecordRepository fileRecordRepository, AccountTypeFacade accountTypeFacade,
      EmergencyCheckProvider emergencyCheckProvider,
      RecordFileDownloadAllowedLogic recordFileDownloadAllowedLogic,
      RecordViewFilesAllowedLogic recordViewFilesAllowedLogic, FileDecrypter fileDecrypter,
      RecordFileUploadAllowedLogic recordFileUploadAllowedLogic, DataCache dataCache,
      AccountSummaryApi accountSummaryApi, CoroutineContextProvider contextProvider) {
    return new FilesViewModel(resourcesProvider, networkStatus, workManager, loginStatus, filesUploader, typedRecordSaver, fileRecordRepository, accountTypeFacade, emergencyCheckProvider, recordFileDownloadAllowedLogic, recordViewFilesAllowedLogic, fileDecrypter, recordFileUploadAllowedLogic, dataCache, accountSummaryApi, contextProvider);
  }
}
