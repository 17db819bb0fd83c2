package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.peldenia.android_apps.keeper.account.help.HelpActivity;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface;
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.CopyrightHelper;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryEmailAddressFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryEmailAddressFragment_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryKeyHelper;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingView;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseNormalizer;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAFragment_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeFragment_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RegistrationRecoveryLoadingView;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService_MembersInjector;
import com.peldenia.android_apps.keeper.autofill.SavedDatasetsInfoRequestDelegate;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity_MembersInjector;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordConfigProvider;
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchConfigProvider;
import com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord.AutofillSearchAndCreateRecordActivity;
import com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord.AutofillSearchAndCreateRecordActivity_MembersInjector;
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity_MembersInjector;
import com.peldenia.android_apps.keeper.breachwatch.ui.ScanResultsFragment;
import com.peldenia.android_apps.keeper.breachwatch.ui.ScanResultsFragment_MembersInjector;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncInterface;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory;
import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule_ProvidesDataCacheFactory;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider;
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperBiApi;
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperJsonRestApi;
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi;
import com.peldenia.android_apps.keeper.common.api.JsonCommandDecorator;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.api.RestResponseToApiResponseMapper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDeletedAuditHelper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDownloadedAuditHelper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentUploadedAuditHelper;
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor;
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor;
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository;
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel;
import com.peldenia.android_apps.keeper.common.di.ContextModule;
import com.peldenia.android_apps.keeper.common.di.ContextModule_ProvidesContextFactory;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.StringModule_ProvideDefaultThumbnailTempDirFactory;
import com.peldenia.android_apps.keeper.common.di.WorkModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule_ProvidesWorkManagerFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvideApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvideKeeperJsonApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesAPICommandFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesApiClientVersionFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesEncryptedDeviceTokenModelFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesEncryptedRestServiceProviderFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesLoginResponseCacherFactory;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule_ProvidesHostProviderFactory;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule_ProvidesKeeperJsonRestApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule_ProvidesKeeperRestApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule_ProvideResourceProviderFactory;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule_ProvidesEventAuditorFactory;
import com.peldenia.android_apps.keeper.common.di.bi.BiModule;
import com.peldenia.android_apps.keeper.common.di.bi.BiModule_ProvidesEmergencyCheckProviderFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesTypedRecordDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesTeamDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesRecordRotationDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesDriveRecordAccessDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesDriveFolderRecordDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesDriveFolderDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesDriveFolderAccessDaoFactory;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule_ProvidesSettingsInterfaceFactory;
import com.peldenia.android_apps.keeper.common.di.dialog.DialogModule;
import com.peldenia.android_apps.keeper.common.di.dialog.DialogModule_ProvidePopupProcessorFactory;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule_ProvidesAbstractEncrypterFactoryFactory;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule_ProvidesAppClientKeyFactory;
import com.peldenia.android_apps.keeper.common.di.file.FilesModule;
import com.peldenia.android_apps.keeper.common.di.file.FilesModule_ProvidesRecordSearchFileRecordProviderFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusInterfaceFactory;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule_ProvidesProfileHelperFactory;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule_ProvidesSubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule_ProvidesBusFactory;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordValidatorModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule_ProvideNetworkStatusFactory;
import com.peldenia.android_apps.keeper.common.di.util.UserLocalModule;
import com.peldenia.android_apps.keeper.common.files.FileDownloadNotificationHelper;
import com.peldenia.android_apps.keeper.common.files.FilesHelper;
import com.peldenia.android_apps.keeper.common.files.ThumbnailCreator;
import com.peldenia.android_apps.keeper.common.files.TypedRecordCipherInputStreamProvider;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillPromptActivity;
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillPromptActivity_MembersInjector;
import com.peldenia.android_apps.keeper.common.login.DefaultLoginResponseCacher;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequiredDialog;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.record.FileRecordRepositoryFileRecordProvider;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper;
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivity;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates;
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults;
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator;
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FileImportHelper;
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource;
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper;
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter;
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator;
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider;
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.ContentProviderFileDeleter;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.ContentProviderFileDownloader;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.RecordFileUploadNotificationHelper;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules_ProvideFileUploadProviderFactory;
import com.peldenia.android_apps.keeper.di.FragmentModule;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule_ProvidesSuggestionsDataSourceFactory;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule_ProvidesTotpEmitterFactory;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory;
import com.peldenia.android_apps.keeper.di.versioning.VersioningModule;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.AssetStatementsMetaDataHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DefaultPackageNameToDomainHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinkDataResponseMapper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinkDataSource;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinksRepositoryImpl;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.files.FileUploadIntentParser;
import com.peldenia.android_apps.keeper.files.FilesUploader;
import com.peldenia.android_apps.keeper.filltourimpl.FillTourExposedUiImpl;
import com.peldenia.android_apps.keeper.filltourimpl.di.TourModule;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule_ProvidesSharedFolderServiceFactory;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsFragment;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivity;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivity_MembersInjector;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity_MembersInjector;
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherActivity;
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportResultHandlerImpl;
import com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportActivity;
import com.peldenia.android_apps.keeper.importerimpl.di.PasswordImporterImplDi;
import com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordManualAuthenticationDialogSequenceFragment;
import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginActivity;
import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginActivity_MembersInjector;
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperXmlDrawerImpl;
import com.peldenia.android_apps.keeper.navdrawerimpl.di.DrawerModule;
import com.peldenia.android_apps.keeper.navdrawerimpl.di.DrawerModule_ProvidesKeeperXmlDrawerFactory;
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerItemMapper;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesFragment;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyActivity;
import com.peldenia.android_apps.keeper.otpimpl.qr.upload.UploadQrCodeActivity;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi;
import com.peldenia.android_apps.keeper.passkeyimpl.BeginCreateCredentialRequestUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService_MembersInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetRequestPasskeySearchFilter;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetRequestPasswordSearchFilter;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.RecordSearchForBeginGetRequest;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.AddPasskeyRecordSearch;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePasskeyRecordUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity_MembersInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialInitialUiHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CredentialCreationOptionsValidator;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.DefaultExcludedCredentialsHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.ExcludedCredentialsHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.MayAddPasskeyToRecordLogic;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.TemplateForNewPasskeyRecordHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.UpdateRecordWithPasskeyUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialTitleHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordRecordUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity_MembersInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.intent.PasskeyAfterLoginIntentApiImpl;
import com.peldenia.android_apps.keeper.passkeyimpl.util.AccountHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.AndroidCallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CreateTypedRecordHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EcKeyPairHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.GuavaPerformanceHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.PrivilegedAllowListHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAttestation;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorActivity;
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic;
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic;
import com.peldenia.android_apps.keeper.record.SaveRecordToFolderHelper;
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic;
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase;
import com.peldenia.android_apps.keeper.record.edit.domain.RecordLinkChangeCreationHelper;
import com.peldenia.android_apps.keeper.record.edit.domain.RecordTypeChangeAggregator;
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver;
import com.peldenia.android_apps.keeper.record.edit.presentation.LoadFileThumbnailsHelper;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordTotpStateManager;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorFragment;
import com.peldenia.android_apps.keeper.recordimpl.di.RecordFeatureModule;
import com.peldenia.android_apps.keeper.recordimpl.di.RecordFeatureModule_ProvidesRecordFeatureApiFactory;
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment;
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment;
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLoadActivity;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLoadActivity_MembersInjector;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragmentDialogs;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil;
import com.peldenia.android_apps.keeper.recordtype.domain.DefaultTypedRecordCreator;
import com.peldenia.android_apps.keeper.recordtype.domain.FileFieldThumbsLoader;
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel;
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.domain.SaveTypedRecordHelper;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain.FileDecrypter;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerActivity;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity_MembersInjector;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperBiApi;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api;
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiFactoryProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiFactoryProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiFactoryProvider;
import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi;
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi;
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi;
import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi;
import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi;
import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi;
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule_ProvidesBasicAccountSummaryApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.account.DefaultAccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoverySetupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyPhraseApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultGetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultMasterPasswordRecoveryVerificationV2Api;
import com.peldenia.android_apps.keeper.servicecallimpl.changemasterpassword.DefaultChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallimpl.deleteaccount.DeleteAccountImpl;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DefaultChangeMasterPasswordModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeleteAccountModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeleteAccountModule_ProvidesDeleteAccountApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule_ProvideFilesAddApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule_ProvideFilesDownloadApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule_ProvidesAddOneTimeShareApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.PasswordRulesModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RecordModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RecordModule_ProvideFilesAddApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule_ProvidesRevertRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetDataKeyBackupApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEccKeyPairModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEnterpriseUserDataKeyApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetKeyPairApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetKeyPairApiModule_ProvideSetKeyPairApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetReusedPasswordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ShareAccountApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ShareAccountApiModule_ProvidesShareAccountApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule_ProvidesStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesBasicTwoFactorListApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesCachingTwoFactorListApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorAddApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorDeleteApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorSendPushApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorValidateApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ValidateAuthHashApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey.DefaultGetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.servicecallimpl.filesadd.DefaultFilesAddApi;
import com.peldenia.android_apps.keeper.servicecallimpl.filesdownload.DefaultFilesDownloadApi;
import com.peldenia.android_apps.keeper.servicecallimpl.getdeletedrecords.DefaultGetDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.AddOneTimeShareApiDefault;
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.ExistingOneTimeShareApiDefault;
import com.peldenia.android_apps.keeper.servicecallimpl.passwordrules.DefaultGetDomainPasswordRulesApi;
import com.peldenia.android_apps.keeper.servicecallimpl.purgedeletedrecords.DefaultPurgeDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.revertrecords.DefaultRevertRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.set_ecc_key_pair.DefaultSetEccKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setdatakeybackup.DefaultSetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setenterpriseuserdatakey.DefaultSetEnterpriseUserDataKeyApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setkeypair.DefaultSetKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setreusedpasswords.DefaultSetReusedPasswordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.shareaccount.DefaultShareAccountApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.AssistedStartLoginApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.DefaultStartLoginApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoradd.DefaultTwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoraddvalidate.DefaultTwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactordelete.DefaultTwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorduostatus.DefaultTwoFactorDuoStatusApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.CachingTwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.DefaultTwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorpush.DefaultTwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorupdateexpiration.DefaultTwoFactorUpdateExpirationApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorvalidate.DefaultTwoFactorValidateApi;
import com.peldenia.android_apps.keeper.servicecallimpl.undeleterecord.DefaultUndeleteRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultResendCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultValidateCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.validateauthhash.DefaultValidateAuthHashApi;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsFragment;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.sync.InternetSyncViewModel;
import com.peldenia.android_apps.keeper.sync.InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesDataSource;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository;
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivity;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeysFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule_ProvidesDialCodeProviderFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.enforcement.EnforcedTwoFactorChannelsImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog_MembersInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorFeatureApiImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupFrequencyActivity;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment_MembersInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyFragment_MembersInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyMessageMapper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.vaultimpl.di.VaultModule;
import com.peldenia.android_apps.keeper.vaultimpl.presentation.VaultDialogsImpl;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsActivity;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment_MembersInjector;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

/**
 * Holds the singleton component's builder and the activity-retained and activity components
 * beneath it. Each child keeps a reference to its parents, so it can reach bindings from wider
 * scopes. Each nested class owns one scope level.
 *
 * Raw types and unchecked casts are needed by the id-based providers, which return one generic
 * type for bindings of different types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerKeeperApp_HiltComponents_SingletonC {
  /**
   * Private constructor, so this class is never instantiated. builder() is its only entry point.
   */
  private DaggerKeeperApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call, so builders are never shared between callers.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static final class ViewWithFragmentCImpl extends KeeperApp_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Parents are passed in rather than looked up, so this component stays tied to the exact
     * fragment, activity and singleton components that created it.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Builder for a view component nested under a fragment. The built component holds references to
   * all four parent components it is given here.
   */
  private static final class ViewWithFragmentCBuilder implements KeeperApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view is rejected here with a NullPointerException, before build is ever reached.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view was never called, so no component can be built
      // without its View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component scoped to a single ViewModel. Every helper method below builds a new object graph on
   * each call and keeps nothing, so two callers never share an instance unless the value comes
   * from singletonCImpl or one of its modules.
   */
  private static final class ViewModelCImpl extends KeeperApp_HiltComponents.ViewModelC {

    /**
     * Lets SwitchingProvider reach members of this scope, namely savedStateHandle and
     * twoFactorSetupSecurityKeyMessageMapper. It is assigned at field initialization, so it is set
     * before the constructor body and initialize run.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent graph that every singleton-scoped argument below is read from. It is final, so a
     * subcomponent stays tied to the one parent it was built with.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelModule viewModelModule;

    /**
     * The Provider fields are not final because initialize fills them in after the constructor
     * body starts, not at declaration.
     */
    private Provider<AccountRecoverySetupRequireViewModel> accountRecoverySetupRequireViewModelProvider;

    private Provider<AddRecordsSharedViewModel> addRecordsSharedViewModelProvider;

    private Provider<CreateAddressViewModel> createAddressViewModelProvider;

    private Provider<CreatePasswordCredentialViewModel> createPasswordCredentialViewModelProvider;

    private Provider<CreatePaymentCardViewModel> createPaymentCardViewModelProvider;

    private Provider<CreatePublicKeyCredentialViewModel> createPublicKeyCredentialViewModelProvider;

    private Provider<EditSharedWithPermissionsViewModel> editSharedWithPermissionsViewModelProvider;

    private Provider<FilesViewModel> filesViewModelProvider;

    private Provider<FolderSelectorSharedViewModel> folderSelectorSharedViewModelProvider;

    private Provider<FolderSettingsViewModel> folderSettingsViewModelProvider;

    private Provider<GetPasswordViewModel> getPasswordViewModelProvider;

    private Provider<GetPublicKeyCredentialViewModel> getPublicKeyCredentialViewModelProvider;

    private Provider<HelpViewModel> helpViewModelProvider;

    private Provider<InternetSyncViewModel> internetSyncViewModelProvider;

    private Provider<KeeperDrawerContentViewModel> keeperDrawerContentViewModelProvider;

    private Provider<OtpViewModel> otpViewModelProvider;

    private Provider<PaymentCardScannerViewModel> paymentCardScannerViewModelProvider;

    private Provider<RecordPreviewViewModel> recordPreviewViewModelProvider;

    private Provider<RecordTypeSharedViewModel> recordTypeSharedViewModelProvider;

    private Provider<RecoveryChangePasswordViewModel> recoveryChangePasswordViewModelProvider;

    private Provider<RecoveryLoadingViewModel> recoveryLoadingViewModelProvider;

    private Provider<RecoveryPhraseViewModel> recoveryPhraseViewModelProvider;

    private Provider<RecoverySecurityQAViewModel> recoverySecurityQAViewModelProvider;

    private Provider<RecoveryVerifyCodeViewModel> recoveryVerifyCodeViewModelProvider;

    private Provider<SecurityAuditViewModel> securityAuditViewModelProvider;

    private Provider<SettingsActivityViewModel> settingsActivityViewModelProvider;

    private Provider<SortRecordTypesViewModel> sortRecordTypesViewModelProvider;

    private Provider<TwoFactorActivityViewModel> twoFactorActivityViewModelProvider;

    private Provider<TwoFactorAuthSecurityKeyViewModel> twoFactorAuthSecurityKeyViewModelProvider;

    private Provider<TwoFactorDuoViewModel> twoFactorDuoViewModelProvider;

    private Provider<TwoFactorOnDeviceViewModel> twoFactorOnDeviceViewModelProvider;

    private Provider<TwoFactorSelectChannelViewModel> twoFactorSelectChannelViewModelProvider;

    private Provider<TwoFactorSettingsViewModel> twoFactorSettingsViewModelProvider;

    private Provider<TwoFactorSetupExpirationViewModel> twoFactorSetupExpirationViewModelProvider;

    private Provider<TwoFactorSetupSecurityKeyViewModel> twoFactorSetupSecurityKeyViewModelProvider;

    private Provider<TwoFactorViewModel> twoFactorViewModelProvider;

    private Provider<VerifyRecoveryPhraseViewModel> verifyRecoveryPhraseViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.login.LoginSharedViewModel> loginSharedViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel> sharedServiceViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel> enterOtpSecretKeyViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel> recordColorViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel> recordViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel> manageUsersViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel> passwordImportLauncherViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel> credentialManagerImportViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel> autofillRecordAssociationViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.login.LoginActivityViewModel> loginActivityViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel> masterPasswordAuthenticationDialogSequenceViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel> shareRecordAppViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel> shareRecordViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel> recordTeamDetailViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel> createFolderViewModelProvider;
    private Provider<com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel> passwordGeneratorViewModelProvider;
    private Provider<com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel> passwordGeneratorHistoryViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel> parseDeepLinkViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.filltourimpl.presentation.TourViewModel> tourViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel> getStartedViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel> recordEditViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel> recordDetailViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressViewModel> recordimplCreateAddressViewModelProvider;

    private Provider<com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardViewModel> recordimplCreatePaymentCardViewModelProvider;

    /**
     * Created once per ViewModel, with that ViewModel's own SavedStateHandle and
     * ViewModelLifecycle.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ViewModelModule viewModelModuleParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.viewModelModule = viewModelModuleParam;
      this.savedStateHandle = savedStateHandleParam;
      // The fields are assigned before initialize runs, so anything it sets up that reads
      // singletonCImpl, activityRetainedCImpl or viewModelModule finds them already set. The
      // providers it creates only capture references, so no view model is built during
      // construction.
      initialize(viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);
    }

    private com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerSectionStatesCreator drawerSectionStatesCreator() {
      return new com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerSectionStatesCreator(new CoreUtilsFacade(), new AccountPlan(), new DrawerItemMapper(), new com.peldenia.android_apps.keeper.common.referral.ReferralHelper(new AccountTypeFacade(), BiModule_ProvidesEmergencyCheckProviderFactory.providesEmergencyCheckProvider(singletonCImpl.biModule)));
    }

    private com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerHeaderStateCreator drawerHeaderStateCreator() {
      return new com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerHeaderStateCreator(singletonCImpl.getSettingsInterface(), new CoreUtilsFacade(), new com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
    }

    /**
     * A new processor on each call, over the analytics events stored on this device.
     */
    private com.peldenia.android_apps.keeper.common.analytics.AnalyticsBatchProcessor analyticsBatchProcessor() {
      return com.peldenia.android_apps.keeper.common.analytics.AnalyticsBatchProcessor_Factory.newInstance(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventRepository_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSender_Factory.newInstance(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new com.peldenia.android_apps.keeper.common.analytics.AnalyticsCommandFactory(), singletonCImpl.aPI(), singletonCImpl.getApiCommand()), new com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventMapper());
    }

    private com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider androidResourceProvider() {
      return new com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper freeRecordLimitHelper() {
      return new com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper(new AccountPlan(), new RecordDaoFacade());
    }

    private com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil iterationsUtil() {
      return new com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.enforcementHelper());
    }

    private com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor asyncAnalyticsProcessor() {
      return new com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper themeModeHelper() {
      return new com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper(singletonCImpl.getSettingsInterface());
    }

    private com.peldenia.android_apps.keeper.twofactorimpl.presentation.KeeperCopyright keeperCopyright() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.presentation.KeeperCopyright(singletonCImpl.resourceProvider());
    }

    private com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser twoFactorSettingsServerDataParser() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser(singletonCImpl.enforcementHelper());
    }

    private com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser twoFactorSmsInfoParser() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser(singletonCImpl.resourceProvider());
    }

    private com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper contactSalesEmailHelper() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper(singletonCImpl.getSettingsInterface(), singletonCImpl.resourceProvider(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordtypeimpl.domain.PreSharedAllowedLogic preSharedAllowedLogic() {
      return new com.peldenia.android_apps.keeper.recordtypeimpl.domain.PreSharedAllowedLogic(singletonCImpl.networkStatus());
    }

    private com.peldenia.android_apps.keeper.record.edit.domain.BreachWatchScanRecordProcessor breachWatchScanRecordProcessor() {
      return new com.peldenia.android_apps.keeper.record.edit.domain.BreachWatchScanRecordProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase internetSyncUseCase() {
      return new com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.securityauditimpl.domain.ReusedPasswordAuditor reusedPasswordAuditor() {
      return new com.peldenia.android_apps.keeper.securityauditimpl.domain.ReusedPasswordAuditor(recordProxy());
    }

    private com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser qrCodeScanResultParser() {
      return new com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser(new com.peldenia.android_apps.keeper.common.totp.OtpUriParser());
    }

    private LocalUserProcessor localUserProcessor() {
      return new LocalUserProcessor(singletonCImpl.context());
    }

    private com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialUseCase getPublicKeyCredentialUseCase() {
      return new com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialUseCase(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), new RecordDaoFacade(), credentialLoginStatus(), digitalAssetLinkHelper(), new com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAssertion(new com.peldenia.android_apps.keeper.passkeyimpl.util.EcdsaHelper(), singletonCImpl.callingAppInfoProvider()), singletonCImpl.callingAppInfoProvider(), new com.peldenia.android_apps.keeper.passkeyimpl.util.PasskeyPrivateKeyHelper(), singletonCImpl.getPasskeyFieldChecker());
    }

    private com.peldenia.android_apps.keeper.account.help.HelpUseCase helpUseCase() {
      return new com.peldenia.android_apps.keeper.account.help.HelpUseCase(singletonCImpl.context(), new AccountTypeFacade(), new com.peldenia.android_apps.keeper.common.referral.ReferralHelper(new AccountTypeFacade(), BiModule_ProvidesEmergencyCheckProviderFactory.providesEmergencyCheckProvider(singletonCImpl.biModule)), singletonCImpl.masterPasswordValidatorModule.providesMasterPasswordValidator(), singletonCImpl.deleteAccountApi(), singletonCImpl.networkStatus(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new com.peldenia.android_apps.keeper.common.util.SelfDestructUtil(singletonCImpl.context()), new com.peldenia.android_apps.keeper.account.help.UtilsFacade(singletonCImpl.context()));
    }

    private com.peldenia.android_apps.keeper.record.edit.domain.RecordEditSavePostProcessor recordEditSavePostProcessor() {
      return new com.peldenia.android_apps.keeper.record.edit.domain.RecordEditSavePostProcessor(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository(singletonCImpl.databaseModule.providesKeeperDatabase()), new com.peldenia.android_apps.keeper.common.record.audit.RecordAuditEvaluator(new com.peldenia.android_apps.keeper.common.record.audit.RecordAuditCreator(singletonCImpl.recordTypeFieldUtils()), new AccountTypeFacade()));
    }

    private com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator accountSummaryKeysAggregator() {
      return com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator.Companion.create(singletonCImpl.context());
    }

    private TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper() {
      return new TwoFactorExpirationMenuHelper(singletonCImpl.getSettingsInterface(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), singletonCImpl.enforcementHelper());
    }

    private RecordTotpHelper recordTotpHelper() {
      return singletonCImpl.recordTotpHelper();
    }

    private CopyrightHelper copyrightHelper() {
      return new CopyrightHelper(singletonCImpl.resourceProvider());
    }

    private SortedRecordTemplates sortedRecordTemplates() {
      return new SortedRecordTemplates(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new EnforcedTemplateProvider(new RecordTemplateProcessor(), singletonCImpl.recordTypeEnforcementHelper()), localUserProcessor(), singletonCImpl.recordTypeBuilder());
    }

    private RecordDefaults recordDefaults() {
      return new RecordDefaults(new RecordDaoFacade(), singletonCImpl.profileHelper(), internetSyncFacade(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper smsDialCodeHelper() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper(singletonCImpl.dialCodeProvider());
    }

    private com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper twoFactorSettingsOtpAuthHelper() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper(singletonCImpl.getSettingsInterface(), new com.peldenia.android_apps.keeper.twofactorimpl.setup.data.TwoFactorQrCodeDownloader(singletonCImpl.httpClientUtil(), HostProviderModule_ProvidesHostProviderFactory.providesHostProvider(singletonCImpl.hostProviderModule)), singletonCImpl.resourceProvider());
    }

    private com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.RecordAuthorizationHelper recordAuthorizationHelper() {
      return new com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.RecordAuthorizationHelper(singletonCImpl.recordAuthorizationChecker());
    }

    private com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase revertRecordUseCase() {
      return new com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase(singletonCImpl.versioningModule.provideRevertRecordEventAuditor(), singletonCImpl.localUser(), singletonCImpl.revertRecordsApi());
    }

    private com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase undeleteRecordsUseCase() {
      return new com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase(singletonCImpl.versioningModule.providesUndeleteRecordEventAuditor(), singletonCImpl.getUndeleteRecordsApi(), singletonCImpl.getSettingsInterface());
    }

    /**
     * The settings screen reads the two-factor list fresh (not the cached one), so it shows what
     * the server holds after each change.
     */
    private com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper twoFactorSettingsServerDataHelper() {
      return new com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper(singletonCImpl.basicTwoFactorListApi(), singletonCImpl.cachingAccountSummaryApi(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.securityauditimpl.domain.PasswordStrengthAuditor passwordStrengthAuditor() {
      return new com.peldenia.android_apps.keeper.securityauditimpl.domain.PasswordStrengthAuditor(recordProxy(), new PasswordStrengthMeter());
    }

    private com.peldenia.android_apps.keeper.common.util.MasterPasswordAuditor masterPasswordAuditor() {
      return new com.peldenia.android_apps.keeper.common.util.MasterPasswordAuditor(new com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor(), new PasswordStrengthMeter(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditStateHelper securityAuditStateHelper() {
      return new com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditStateHelper(com.peldenia.android_apps.keeper.common.di.util.UserLocalModule_ProvidesUserLocaleFactory.providesUserLocale(singletonCImpl.userLocalModule), new PasswordStrengthMeter(), androidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditScreenStateCreator securityAuditScreenStateCreator() {
      return new com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditScreenStateCreator(com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength.PasswordsStrengthScreenStateCreator_Factory.newInstance(new PasswordStrengthMeter(), recordProxy(), securityAuditStateHelper()), com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordsScreenStateCreator_Factory.newInstance(new PasswordStrengthMeter(), recordProxy(), securityAuditStateHelper()));
    }

    private com.peldenia.android_apps.keeper.accountrecoveryimpl.BackupDataKeyVerifier backupDataKeyVerifier() {
      return new com.peldenia.android_apps.keeper.accountrecoveryimpl.BackupDataKeyVerifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getAccountRecoveryStatus(), new RecordDaoFacade(), EncryptionModule_ProvidesAppClientKeyFactory.providesAppClientKey(singletonCImpl.encryptionModule), new RecoveryKeyHelper());
    }

    private com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization addRecordAuthorization() {
      return new com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization(new com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao(new RecordDaoFacade()));
    }

    private com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCase saveFolderUseCase() {
      return com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCaseImpl.Companion.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory profileHelperFactory() {
      return new com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
    }

    private RecordLinkChangeRepository recordLinkChangeRepository() {
      // The encrypter factory is requested from encryptionModule on every call. Whether the
      // database is reused is decided by databaseModule, not by this class.
      return new RecordLinkChangeRepository(EncryptionModule_ProvidesAbstractEncrypterFactoryFactory.providesAbstractEncrypterFactory(singletonCImpl.encryptionModule), singletonCImpl.databaseModule.providesKeeperDatabase());
    }

    private RecordLinkChangeCreationHelper recordLinkChangeCreationHelper() {
      return new RecordLinkChangeCreationHelper(singletonCImpl.recordTypeFieldUtils());
    }

    private RecordTypeChangeAggregator recordTypeChangeAggregator() {
      return new RecordTypeChangeAggregator(singletonCImpl.recordTypeFieldUtils(), new RecordTypeLinkUtil(), singletonCImpl.recordTypeTemplateUtil(), new RecordDaoFacade());
    }

    private TypedRecordSaver typedRecordSaver() {
      // Each call builds a fresh chain. That chain holds two RecordDaoFacade instances (one here,
      // one inside RecordTypeChangeAggregator) and a new RecordLinkChangeRepository.
      return new TypedRecordSaver(new RecordTypeFileUtil(), new RecordDaoFacade(), singletonCImpl.getFileRecordRepository(), recordLinkChangeRepository(), recordLinkChangeCreationHelper(), recordTypeChangeAggregator(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private InternetSyncFacade internetSyncFacade() {
      return new InternetSyncFacade(singletonCImpl.context(), singletonCImpl.networkStatus());
    }

    private SaveRecordToFolderHelper saveRecordToFolderHelper() {
      return new SaveRecordToFolderHelper(singletonCImpl.subfolderRepository());
    }

    private SaveTypedRecordHelper saveTypedRecordHelper() {
      // This calls typedRecordSaver, so each SaveTypedRecordHelper gets its own saver, sync facade
      // and folder helper. The coroutine context provider is requested once here and once more
      // inside the saver.
      return new SaveTypedRecordHelper(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), typedRecordSaver(), internetSyncFacade(), saveRecordToFolderHelper());
    }

    private CredentialLoginStatus credentialLoginStatus() {
      return new CredentialLoginStatus(singletonCImpl.context(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private RecordProxy recordProxy() {
      // A new RecordTypeContains is created per call. The field utilities come from the singleton
      // component.
      return new RecordProxy(singletonCImpl.recordTypeFieldUtils(), new RecordTypeContains());
    }

    private CreateTypedRecordHelper createTypedRecordHelper() {
      // Both arguments come from the singleton component. Only the CreateTypedRecordHelper wrapper
      // itself is new per call.
      return new CreateTypedRecordHelper(singletonCImpl.recordTypeBuilder(), singletonCImpl.getCreateTypedRecord());
    }

    private CreatePasswordRecordUseCase createPasswordRecordUseCase() {
      return new CreatePasswordRecordUseCase(credentialLoginStatus(), recordProxy(), createTypedRecordHelper());
    }

    private CreatePasswordCredentialTitleHelper createPasswordCredentialTitleHelper() {
      // The context here comes through ApplicationContextModule, while the other helpers take
      // singletonCImpl.context().
      return new CreatePasswordCredentialTitleHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private EnforcedRecordTemplateHelper enforcedRecordTemplateHelper() {
      return new EnforcedRecordTemplateHelper(new RecordTemplateProcessor(), singletonCImpl.recordTypeEnforcementHelper());
    }

    private WebauthnAttestation webauthnAttestation() {
      // A new EcKeyPairHelper is created for each attestation.
      return new WebauthnAttestation(new EcKeyPairHelper(), singletonCImpl.callingAppInfoProvider());
    }

    private DigitalAssetLinkHelper digitalAssetLinkHelper() {
      return new DigitalAssetLinkHelper(singletonCImpl.digitalAssetLinksRepository());
    }

    private CredentialCreationOptionsValidator credentialCreationOptionsValidator() {
      // callingAppInfoProvider is also read by webauthnAttestation. Whether both receive one
      // instance depends on singletonCImpl, not on this class.
      return new CredentialCreationOptionsValidator(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), digitalAssetLinkHelper(), singletonCImpl.excludedCredentialsHelper(), singletonCImpl.callingAppInfoProvider());
    }

    private MayAddPasskeyToRecordLogic mayAddPasskeyToRecordLogic() {
      return new MayAddPasskeyToRecordLogic(recordProxy(), singletonCImpl.getPasskeyFieldChecker());
    }

    private UpdateRecordWithPasskeyUseCase updateRecordWithPasskeyUseCase() {
      // This use case ends up holding two separate RecordProxy objects, one passed directly and
      // one inside MayAddPasskeyToRecordLogic, plus its own CredentialLoginStatus. State kept on
      // one of them is not seen through the other.
      return new UpdateRecordWithPasskeyUseCase(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), credentialLoginStatus(), new RecordDaoFacade(), webauthnAttestation(), credentialCreationOptionsValidator(), singletonCImpl.getPasskeyFieldChecker(), recordProxy(), mayAddPasskeyToRecordLogic(), singletonCImpl.recordTypeFieldUtils());
    }

    private CreatePasskeyRecordUseCase createPasskeyRecordUseCase() {
      // This builds its own validator, attestation, typed-record helper and template helper. None
      // of these are shared with an UpdateRecordWithPasskeyUseCase created from the same
      // component.
      return new CreatePasskeyRecordUseCase(recordProxy(), credentialLoginStatus(), credentialCreationOptionsValidator(), singletonCImpl.getPasskeyFieldChecker(), createTypedRecordHelper(), webauthnAttestation(), singletonCImpl.recordTypeFieldUtils(), enforcedRecordTemplateHelper());
    }

    private AddPasskeyRecordSearch addPasskeyRecordSearch() {
      return new AddPasskeyRecordSearch(recordProxy(), singletonCImpl.getPasskeyFieldChecker(), new RecordDaoFacade(), new CoreUtilsFacade(), new IconFetcherDataHelper(), mayAddPasskeyToRecordLogic());
    }

    private TemplateForNewPasskeyRecordHelper templateForNewPasskeyRecordHelper() {
      return new TemplateForNewPasskeyRecordHelper(enforcedRecordTemplateHelper(), new CoreUtilsFacade());
    }

    private AccountHelper accountHelper() {
      // AccountPlan and RecordDaoFacade are constructed here directly rather than taken from any
      // component.
      return new AccountHelper(new AccountPlan(), new RecordDaoFacade());
    }

    private FileImportHelper fileImportHelper() {
      return new FileImportHelper(singletonCImpl.context());
    }

    private FilesAddProcessor filesAddProcessor() {
      return new FilesAddProcessor(singletonCImpl.getFilesHelper(), singletonCImpl.getFileRecordRepository(), singletonCImpl.filesAddApi(), fileImportHelper(), singletonCImpl.localUser(), EncryptionModule_ProvidesAbstractEncrypterFactoryFactory.providesAbstractEncrypterFactory(singletonCImpl.encryptionModule));
    }

    private FileUploadIntentParser fileUploadIntentParser() {
      return new FileUploadIntentParser(singletonCImpl.context());
    }

    private FilesUploader filesUploader() {
      // Every call builds a new FilesAddProcessor with its own FileImportHelper and
      // FileUploadIntentParser. The file repository, files API and work manager come from the
      // singleton component.
      return new FilesUploader(singletonCImpl.workManager(), filesAddProcessor(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), fileUploadIntentParser());
    }

    private RecordFileDownloadAllowedLogic recordFileDownloadAllowedLogic() {
      // A new AccountTypeFacade is created on every call.
      return new RecordFileDownloadAllowedLogic(new AccountTypeFacade());
    }

    private FileDecrypter fileDecrypter() {
      return new FileDecrypter(singletonCImpl.context());
    }

    // View models below are built from their @Inject constructors, as Hilt would build them.
    private com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel sharedServiceViewModel() {
      return new com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel enterOtpSecretKeyViewModel() {
      return new com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel(singletonCImpl.getSettingsInterface(), new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel recordColorViewModel() {
      return new com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel recordViewModel() {
      return new com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel(KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule));
    }

    private com.peldenia.android_apps.keeper.common.sharing.PickEmailHelper pickEmailHelper() {
      return new com.peldenia.android_apps.keeper.common.sharing.PickEmailHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel manageUsersViewModel() {
      return new com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new com.peldenia.android_apps.keeper.accountapi.AccountIconUtils(), pickEmailHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel.RecordTypeChecker recordTypeChecker() {
      return new com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel.RecordTypeChecker(enforcedRecordTemplateHelper());
    }

    private com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel passwordImportLauncherViewModel() {
      return new com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), recordTypeChecker());
    }

    private com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel autofillRecordAssociationViewModel() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      return new com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), new RecordDaoFacade(), new com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AppInfoHelper(context), new com.peldenia.android_apps.keeper.syncapi.SyncProvider(context), singletonCImpl.networkStatus2(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerFolderRollbackHelper credentialManagerFolderRollbackHelper() {
      com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultRemoveFolderV3Api removeFolderApi = new com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultRemoveFolderV3Api(singletonCImpl.keeperRestApi());
      return new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerFolderRollbackHelper(deleteHelper(), new com.peldenia.android_apps.keeper.folderimpl.remove.PreviewRemoveDriveFoldersUseCaseImpl(removeFolderApi, new com.peldenia.android_apps.keeper.folderimpl.remove.RemoveFolderImpactAggregator()), new com.peldenia.android_apps.keeper.folderimpl.remove.RemoveDriveFoldersUseCaseImpl(removeFolderApi), internetSyncFacade());
    }

    private com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel credentialManagerImportViewModel() {
      com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerLoginStatus loginStatus = new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerLoginStatus(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
      com.peldenia.android_apps.keeper.foldercreateimpl.domain.FoldersAddV3Processor foldersAddV3Processor = new com.peldenia.android_apps.keeper.foldercreateimpl.domain.FoldersAddV3Processor(singletonCImpl.networkStatus2(), accountPlan(), driveFolderRepository(), singletonCImpl.encryptionModule.providesAbstractEncrypterFactory(), singletonCImpl.encryptionModule.providesEncrypterCreatorDefault(), new com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFoldersAddV3Api(singletonCImpl.keeperRestApi()));
      com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerCreateFolderHelper createFolderHelper = new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerCreateFolderHelper(userSettingsHelper(), singletonCImpl.subfolderRepository(), new com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator(), createLegacyFolderHelper(), driveFolderRepository(), foldersAddV3Processor, internetSyncFacade(), credentialManagerFolderRollbackHelper(), new com.peldenia.android_apps.keeper.common.database.SharedFolderDAO(), com.peldenia.android_apps.keeper.concurrentapi.di.ConcurrentModule.INSTANCE.providesExecutorService());
      com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImporter importer = new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImporter(createFolderHelper, new RecordDaoFacade(), com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory.INSTANCE.createSubfolderSyncRepository(com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), internetSyncFacade(), credentialManagerFolderRollbackHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), commonSaveRecordToFolderHelper(), driveFolderRecordRepository());
      com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerRecordBuilder recordBuilder = new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerRecordBuilder(new com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPasskeyKeyParser(), recordProxy(), loginStatus, new DefaultPasskeyFieldHelperProvider(), new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerTypedRecordHelper(singletonCImpl.recordTypeBuilder(), singletonCImpl.getCreateTypedRecord()), singletonCImpl.recordTypeFieldUtils(), utilsuiAndroidResourceProvider(), userSettingsHelper());
      return new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel(importer, new com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialImportParser(), new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerRecordMapper(recordBuilder), new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerRecordTemplateHelper(new RecordTemplateProcessor(), singletonCImpl.recordTypeEnforcementHelper()), loginStatus, utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.common.login.LocalAccountHelper localAccountHelper() {
      return new com.peldenia.android_apps.keeper.common.login.LocalAccountHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade.INSTANCE);
    }

    private com.peldenia.android_apps.keeper.login.LoginActivityViewModel loginActivityViewModel() {
      return new com.peldenia.android_apps.keeper.login.LoginActivityViewModel(localAccountHelper());
    }

    private com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator masterPasswordValidator() {
      return singletonCImpl.masterPasswordValidatorModule.providesMasterPasswordValidator();
    }

    private com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel masterPasswordAuthenticationDialogSequenceViewModel() {
      return new com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), masterPasswordValidator());
    }

    private com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel shareRecordAppViewModel() {
      return new com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), pickEmailHelper());
    }

    private com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyExchangeEncryptorFacade recordKeyExchangeEncryptorFacade() {
      com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor getPublicKeysProcessor = new com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor(singletonCImpl.aPI());
      return new com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyExchangeEncryptorFacade(new com.peldenia.android_apps.keeper.common.sharing.keyexchange.UserKeyExchangeUseCase(getPublicKeysProcessor), new com.peldenia.android_apps.keeper.common.sharing.keyexchange.TeamKeyExchangeUseCase(new com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), getPublicKeysProcessor, singletonCImpl.apiCommandInterface())), new com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyEncryptorUseCase(singletonCImpl.ecAwareCryptoManager()), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordapi.remove.UnlinkDriveRecordFromFolderUseCase unlinkDriveRecordFromFolderUseCase() {
      com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRemoveRecordV3Api removeRecordV3Api = new com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRemoveRecordV3Api(singletonCImpl.keeperRestApi());
      return new com.peldenia.android_apps.keeper.recordimpl.remove.UnlinkDriveRecordFromFolderUseCaseImpl(new com.peldenia.android_apps.keeper.recordimpl.remove.PreviewRemoveDriveRecordsUseCaseImpl(removeRecordV3Api, new com.peldenia.android_apps.keeper.recordimpl.remove.RemoveRecordImpactAggregator()), new com.peldenia.android_apps.keeper.recordimpl.remove.RemoveDriveRecordsUseCaseImpl(removeRecordV3Api), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider accessorSuggestionProvider() {
      return new com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider(new com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionRetriever(new com.peldenia.android_apps.keeper.common.shareadmin.ShareObjectApiFacade(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), singletonCImpl.getGetRecordDetailsApi(), singletonCImpl.getAmIShareAdminApi(), singletonCImpl.getShareObjectsApi())), new com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper());
    }

    private com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel shareRecordViewModel() {
      return new com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel(new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), new com.peldenia.android_apps.keeper.common.drive.GetRecordAccessUseCase(new com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRecordAccessApi(singletonCImpl.keeperRestApi()), utilsuiAndroidResourceProvider()), new com.peldenia.android_apps.keeper.common.drive.UpdateRecordSharingUseCase(new com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultUpdateRecordSharingApi(singletonCImpl.keeperRestApi()), utilsuiAndroidResourceProvider()), recordKeyExchangeEncryptorFacade(), new com.peldenia.android_apps.keeper.recordimpl.remove.TransferRecordOwnershipUseCaseImpl(new com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRecordOwnershipTransferApi(singletonCImpl.keeperRestApi()), utilsuiAndroidResourceProvider()), unlinkDriveRecordFromFolderUseCase(), accessorSuggestionProvider(), new com.peldenia.android_apps.keeper.common.sharing.AccessorDetailsService(new com.peldenia.android_apps.keeper.common.sharing.ShareObjectDetailsResolver(), new com.peldenia.android_apps.keeper.common.sharing.LocalUserDisplayNameProvider(singletonCImpl.profileHelper())), driveFolderRecordRepository(), driveFolderRepository(), new com.peldenia.android_apps.keeper.recordshareimpl.RecordAccessorStateMapper(new com.peldenia.android_apps.keeper.accountapi.AccountIconUtils()), new com.peldenia.android_apps.keeper.recordshareimpl.AccessorUpdateSheetStateMapper(utilsuiAndroidResourceProvider()), new com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor(singletonCImpl.aPI()), internetSyncFacade(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new com.peldenia.android_apps.keeper.accountapi.AccountIconUtils(), utilsuiAndroidResourceProvider(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel recordTeamDetailViewModel() {
      return new com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel(new com.peldenia.android_apps.keeper.folderimpl.team.GetTeamMembersUseCaseImpl(new com.peldenia.android_apps.keeper.servicecallimpl.team.DefaultGetTeamMembersApi(singletonCImpl.keeperRestApi()), utilsuiAndroidResourceProvider()), utilsuiAndroidResourceProvider(), new com.peldenia.android_apps.keeper.accountapi.AccountIconUtils(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel createFolderViewModel() {
      com.peldenia.android_apps.keeper.foldercreateimpl.domain.FoldersAddV3Processor foldersAddV3Processor = new com.peldenia.android_apps.keeper.foldercreateimpl.domain.FoldersAddV3Processor(singletonCImpl.networkStatus2(), accountPlan(), driveFolderRepository(), singletonCImpl.encryptionModule.providesAbstractEncrypterFactory(), singletonCImpl.encryptionModule.providesEncrypterCreatorDefault(), new com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFoldersAddV3Api(singletonCImpl.keeperRestApi()));
      return new com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel(new com.peldenia.android_apps.keeper.foldercreateimpl.domain.CreateDriveFolderHelper(foldersAddV3Processor, utilsuiAndroidResourceProvider(), accountPlan()), createLegacyFolderHelper(), new com.peldenia.android_apps.keeper.foldercreateimpl.domain.FolderNameHelper(viewModelModule.providesSharedFolderService(), driveFolderRepository(), singletonCImpl.subfolderRepository()), viewModelModule.providesSharedFolderService(), granularEnforcementsHelperCreate(), granularEnforcementsHelperShare(), utilsuiAndroidResourceProvider(), driveFolderRepository(), internetSyncFacade(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache okHttpClientCache() {
      return singletonCImpl.standardOkHttpClientCache();
    }

    private com.peldenia.android_apps.keeper.httpapi.HttpClientUtil httpClientUtil() {
      return new com.peldenia.android_apps.keeper.httpapi.HttpClientUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), okHttpClientCache());
    }

    private com.peldenia.android_apps.keeper.common.api.HostProviderFacade hostProviderFacade() {
      return new com.peldenia.android_apps.keeper.common.di.http.HttpModule().providesHostProviderFacade(new com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade());
    }

    private com.peldenia.android_apps.keeper.common.registration.ProcessKeeperTokenHelper processKeeperTokenHelper() {
      return new com.peldenia.android_apps.keeper.di.deeplink.DeepLinkModule().provideProcessTokenHelper(httpClientUtil(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), hostProviderFacade());
    }

    private com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel parseDeepLinkViewModel() {
      return new com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel(processKeeperTokenHelper());
    }

    private com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSessionFactory analyticsEventSessionFactory() {
      return new com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSessionFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultSingularApi defaultSingularApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultSingularApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi singularApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.BIModule.INSTANCE.providesSingularApi(defaultSingularApi());
    }

    private com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil singularApiUtil() {
      return new com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singularApi(), new com.peldenia.android_apps.keeper.common.account.AccountPlan());
    }

    private com.peldenia.android_apps.keeper.filltourimpl.presentation.TourViewModel tourViewModel() {
      return new com.peldenia.android_apps.keeper.filltourimpl.presentation.TourViewModel(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), analyticsEventSessionFactory(), new com.peldenia.android_apps.keeper.filltourimpl.presentation.TourStepHelper(), singularApiUtil());
    }

    private com.peldenia.android_apps.keeper.localaccountimpl.UserSettingsHelperImpl userSettingsHelperImpl() {
      return new com.peldenia.android_apps.keeper.localaccountimpl.UserSettingsHelperImpl(localUserProcessor(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper userSettingsHelper() {
      return userSettingsHelperImpl();
    }

    private com.peldenia.android_apps.keeper.localaccountimpl.GetStartedUserSettingsHelperImpl getStartedUserSettingsHelperImpl() {
      return new com.peldenia.android_apps.keeper.localaccountimpl.GetStartedUserSettingsHelperImpl(localUserProcessor(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper getStartedUserSettingsHelper() {
      return getStartedUserSettingsHelperImpl();
    }

    private com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper enforcementApiHelper() {
      return new com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper(singletonCImpl.getSettingsInterface(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate granularEnforcementsHelperCreate() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperShare granularEnforcementsHelperShare() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperShare(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperImport granularEnforcementsHelperImport() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperImport(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.enforcementimpl.granular.GranularEnforcementsHelperReAuthImpl granularEnforcementsHelperReAuthImpl() {
      return new com.peldenia.android_apps.keeper.enforcementimpl.granular.GranularEnforcementsHelperReAuthImpl(enforcementApiHelper(), singletonCImpl.getSettingsInterface());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth granularEnforcementsHelperReAuth() {
      return granularEnforcementsHelperReAuthImpl();
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperMove granularEnforcementsHelperMove() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperMove(granularEnforcementsHelperCreate(), granularEnforcementsHelperShare(), granularEnforcementsHelperReAuth());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade granularEnforcementsFacade() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade(granularEnforcementsHelperCreate(), granularEnforcementsHelperShare(), granularEnforcementsHelperImport(), granularEnforcementsHelperMove(), granularEnforcementsHelperReAuth());
    }

    private com.peldenia.android_apps.keeper.getstartedimpl.GetStartedTaskDataHelperImpl getStartedTaskDataHelperImpl() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.GetStartedTaskDataHelperImpl(new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), CacheModule_ProvidesDataCacheFactory.providesDataCache(singletonCImpl.cacheModule), userSettingsHelper(), getStartedUserSettingsHelper(), singletonCImpl.basicTwoFactorListApi(), singletonCImpl.basicAccountSummaryApi(), granularEnforcementsFacade());
    }

    private com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper getStartedTaskDataHelper() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.di.GetStartedModule().providesGetStartedTaskDataHelper(getStartedTaskDataHelperImpl());
    }

    private com.peldenia.android_apps.keeper.getstartedimpl.GetStartedScreenStateHelper getStartedScreenStateHelper() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.GetStartedScreenStateHelper(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), getStartedTaskDataHelper());
    }

    // The password generator's parts are plain classes (no @Inject); they are built here as its module would.
    private com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel passwordGeneratorViewModel() {
      com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.SwitchStateHelper switchStateHelper = new com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.SwitchStateHelper();
      com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.RandomValueGenerator randomValueGenerator = new com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.RandomValueGenerator(new com.peldenia.android_apps.keeper.passwordconfigapi.PasswordGenerator(new com.peldenia.android_apps.keeper.passwordconfigapi.di.PasswordConfigModule().providesPasswordStrategy()), new com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.PinGenerator(), new com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.PassphraseGenerator(singletonCImpl.passphraseWordListProvider()), zxcvbnPasswordStrengthMeter());
      com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository historyRepository = passwordGeneratorHistoryRepository();
      return new com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel(passwordConfigRetriever(), utilsuiAndroidResourceProvider(), passwordEnforcementValidator(), new com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.UiStateHelper(allowedPasswordGeneratorTypeLogic(), randomValueGenerator, switchStateHelper), new com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.LocalDefaultSettingsHelper(singletonCImpl.getSettingsInterface()), randomValueGenerator, CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), new com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.UpdatePasswordGeneratorHistoryUseCase(historyRepository, LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule)), switchStateHelper);
    }

    private com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository passwordGeneratorHistoryRepository() {
      return new com.peldenia.android_apps.keeper.passwordgeneratorimpl.di.PasswordGeneratorSingletonModule().providesPasswordGeneratorHistoryRepository(new com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.PasswordGeneratorHistoryRepositoryImpl(com.peldenia.android_apps.keeper.common.di.database.DatabaseModule_ProvidesPasswordGeneratorHistoryDaoFactory.createPasswordGeneratorHistoryDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()), singletonCImpl.keyManagerModule.provideKeyManager(), singletonCImpl.encryptionModule.providesEncrypterCreatorDefault()));
    }

    private com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel passwordGeneratorHistoryViewModel() {
      return new com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel(passwordGeneratorHistoryRepository(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), utilsuiAndroidResourceProvider(), singletonCImpl.userLocalModule.providesUserLocale(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel getStartedViewModel() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), getStartedScreenStateHelper(), getStartedUserSettingsHelper());
    }

    /**
     * Read at get() time by cases 9, 17, 19, 21, 22, 23 and 25. Each of those view models
     * therefore gets the handle this scope was created with.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Builds a new mapper on every call, so each TwoFactorSetupSecurityKeyViewModel gets its own
     * instance.
     */
    private TwoFactorSetupSecurityKeyMessageMapper twoFactorSetupSecurityKeyMessageMapper() {
      return new TwoFactorSetupSecurityKeyMessageMapper(singletonCImpl.resourceProvider());
    }

    /**
     * Provider fields are filled here rather than declared final. Each one gets the id that
     * selects its case in SwitchingProvider.get(), listed in the same order as the map entries.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelModule viewModelModuleParam,
        final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids must stay unique, and each needs its case in get().
      this.accountRecoverySetupRequireViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addRecordsSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.createAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.createPasswordCredentialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.createPaymentCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createPublicKeyCredentialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.editSharedWithPermissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.filesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.folderSelectorSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.folderSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.getPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.getPublicKeyCredentialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.helpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.internetSyncViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.keeperDrawerContentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.otpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.paymentCardScannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.recordPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.recordTypeSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.recoveryChangePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.recoveryLoadingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.recoveryPhraseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.recoverySecurityQAViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.recoveryVerifyCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.securityAuditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.settingsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.sortRecordTypesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.twoFactorActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.twoFactorAuthSecurityKeyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.twoFactorDuoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.twoFactorOnDeviceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.twoFactorSelectChannelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.twoFactorSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.twoFactorSetupExpirationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.twoFactorSetupSecurityKeyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.twoFactorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.verifyRecoveryPhraseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.loginSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.sharedServiceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.enterOtpSecretKeyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.recordColorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.recordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.manageUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.passwordImportLauncherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.loginActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.masterPasswordAuthenticationDialogSequenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.shareRecordAppViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.parseDeepLinkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.tourViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.getStartedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.recordEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.recordDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.shareRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.recordTeamDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.createFolderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.passwordGeneratorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.passwordGeneratorHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.credentialManagerImportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.autofillRecordAssociationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 158);
      this.recordimplCreateAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.recordimplCreatePaymentCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
    }

    /**
     * Lookups go by string, so renaming or moving a view model class means updating its key here
     * too. Otherwise a lookup by the new name finds no provider. ImmutableMap's build() throws on
     * duplicate keys, so two entries sharing a name make the whole map fail. The expected size of
     * 50 is only a sizing hint for the builder. The raw Map cast is needed because a Provider of a
     * concrete subtype is not a Provider<ViewModel> under Java generics. The cast holds only while
     * every provider in the map yields a ViewModel.
     */
    // Built for RecordEditViewModel and RecordDetailViewModel (ids 50 and 51) from their @Inject
    // constructors; classes without one are built from their constructors, as the
    // subfolders factories (DeleteFactory, FolderAddFactory, MoveFactory, LinkRecordFactory) wire them.
    private com.peldenia.android_apps.keeper.common.account.AccountPlan accountPlan() {
      return new com.peldenia.android_apps.keeper.common.account.AccountPlan();
    }

    private com.peldenia.android_apps.keeper.common.vault.DeleteHelper deleteHelper() {
      return new com.peldenia.android_apps.keeper.common.vault.DeleteHelper(com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory.INSTANCE.createPreDeleteProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.resourceProvider(), accountPlan());
    }

    private com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider utilsuiAndroidResourceProvider() {
      return new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper createLegacyFolderHelper() {
      return new com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper(com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory.INSTANCE.createFolderAdd(com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), utilsuiAndroidResourceProvider(), accountPlan());
    }

    private com.peldenia.android_apps.keeper.common.vault.PreDeleteDialogContentBuilder preDeleteDialogContentBuilder() {
      return new com.peldenia.android_apps.keeper.common.vault.PreDeleteDialogContentBuilder(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper linkRecordHelper() {
      return new com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper(com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory.INSTANCE.createMoveSync(com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.subfolderRepository(), singletonCImpl.resourceProvider());
    }

    private com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper roomConverterHelper() {
      return new com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper();
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository driveFolderRepository() {
      return new com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository(DatabaseModule_ProvidesDriveFolderDaoFactory.provideDriveFolderDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()), roomConverterHelper(), singletonCImpl.loginStatusModule.providesLoginStatus(), singletonCImpl.databaseModule.providesKeeperDatabase());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFolderMoveV3Api defaultFolderMoveV3Api() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFolderMoveV3Api(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFolderRecordMoveV3Api defaultFolderRecordMoveV3Api() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFolderRecordMoveV3Api(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.common.vault.DriveMoveHelper driveMoveHelper() {
      return new com.peldenia.android_apps.keeper.common.vault.DriveMoveHelper(singletonCImpl.networkStatus2(), accountPlan(), driveFolderRepository(), singletonCImpl.encryptionModule.providesAbstractEncrypterFactory(), singletonCImpl.encryptionModule.providesEncrypterCreatorDefault(), defaultFolderMoveV3Api(), defaultFolderRecordMoveV3Api());
    }

    private com.peldenia.android_apps.keeper.common.vault.MoveHelper moveHelper() {
      return new com.peldenia.android_apps.keeper.common.vault.MoveHelper(com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveFactory.INSTANCE.createMoveProcessor(com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), utilsuiAndroidResourceProvider(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), driveMoveHelper());
    }

    private com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil breachWatchDataManagerUtil() {
      return new com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper stringFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FieldStateCreatorHelper fieldStateCreatorHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FieldStateCreatorHelper(singletonCImpl.resourceProvider(), singletonCImpl.recordTypeFieldUtils(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loginStatusModule.providesLoginStatus());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AccountNumberFieldStateCreator accountNumberFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AccountNumberFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.AddressFieldDataMapper addressFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.AddressFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.ReadOnlyAddress readOnlyAddress() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.ReadOnlyAddress();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AddressFieldStateCreator addressFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AddressFieldStateCreator(addressFieldDataMapper(), fieldStateCreatorHelper(), readOnlyAddress(), utilsuiAndroidResourceProvider(), singletonCImpl.userLocalModule.providesUserLocale());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.AddressDataHelper addressDataHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.AddressDataHelper(typedRecordRepository());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AddressRefFieldStateCreator addressRefFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AddressRefFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), readOnlyAddress(), addressDataHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BankAccountFieldDataMapper bankAccountFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BankAccountFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter fieldDataConverter() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter(utilsuiAndroidResourceProvider(), singletonCImpl.userLocalModule.providesUserLocale());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.BankAccountFieldStateCreator bankAccountFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.BankAccountFieldStateCreator(bankAccountFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider(), fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TextFieldStateCreator textFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TextFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CardSecurityCodeFieldStateCreator cardSecurityCodeFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CardSecurityCodeFieldStateCreator(textFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BooleanFieldDataMapper booleanFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BooleanFieldDataMapper(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CheckboxFieldStateCreator checkboxFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CheckboxFieldStateCreator(fieldStateCreatorHelper(), booleanFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CompanyFieldStateCreator companyFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CompanyFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CustomFieldStateCreator customFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.CustomFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.DatabaseTypeFieldStateCreator databaseTypeFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.DatabaseTypeFieldStateCreator(textFieldStateCreator(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.DateFieldDataMapper dateFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.DateFieldDataMapper();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.DateFieldStateCreator dateFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.DateFieldStateCreator(dateFieldDataMapper(), fieldStateCreatorHelper(), fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.DirectoryTypeFieldStateCreator directoryTypeFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.DirectoryTypeFieldStateCreator(stringFieldDataMapper(), textFieldStateCreator(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.EmailFieldStateCreator emailFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.EmailFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.EncryptionFieldDataMapper encryptionFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.EncryptionFieldDataMapper(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.EncryptionFieldStateCreator encryptionFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.EncryptionFieldStateCreator(encryptionFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileFieldStateCreator fileFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileFieldStateCreator(textFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringListFieldDataMapper stringListFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringListFieldDataMapper();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileUiHelper fileUiHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileUiHelper(singletonCImpl.getFileRecordRepository(), com.peldenia.android_apps.keeper.common.files.RecordFileUtils.INSTANCE, fieldDataConverter(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileRefFieldStateCreator fileRefFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileRefFieldStateCreator(stringListFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider(), fileUiHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.HiddenCustomFieldStateCreator hiddenCustomFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.HiddenCustomFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.HostFieldDataMapper hostFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.HostFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.HostFieldStateCreator hostFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.HostFieldStateCreator(hostFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.KeyPairFieldDataMapper keyPairFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.KeyPairFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.KeyPairFieldStateCreator keyPairFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.KeyPairFieldStateCreator(keyPairFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.LicenseNumberFieldStateCreator licenseNumberFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.LicenseNumberFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.LoginFieldStateCreator loginFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.LoginFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.MultilineFieldStateCreator multilineFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.MultilineFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.NameFieldDataMapper nameFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.NameFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.NameFieldStateCreator nameFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.NameFieldStateCreator(nameFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider(), fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.NetworkVisibilityFieldStateCreator networkVisibilityFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.NetworkVisibilityFieldStateCreator(booleanFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.SecureNoteFieldStateCreator secureNoteFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.SecureNoteFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PamHostFieldStateCreator pamHostFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PamHostFieldStateCreator(hostFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PamRbiUrlFieldStateCreator pamRbiUrlFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PamRbiUrlFieldStateCreator(textFieldStateCreator(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PasskeyFieldDataMapper passkeyFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PasskeyFieldDataMapper(stringFieldDataMapper(), dateFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasskeyFieldStateCreator passkeyFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasskeyFieldStateCreator(passkeyFieldDataMapper(), fieldStateCreatorHelper(), fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.ZxcvbnPasswordStrengthMeter zxcvbnPasswordStrengthMeter() {
      return new com.peldenia.android_apps.keeper.passwordconfigapi.ZxcvbnPasswordStrengthMeter(new com.peldenia.android_apps.keeper.passwordconfigapi.di.PasswordConfigModule().providesZxcvbn());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.RecordPasswordUserInputsExtractor recordPasswordUserInputsExtractor() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.RecordPasswordUserInputsExtractor(typedRecordRepository());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasswordFieldStateCreator passwordFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PasswordFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), zxcvbnPasswordStrengthMeter(), recordPasswordUserInputsExtractor(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldDataMapper paymentCardFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.ui.PaymentCardExpirationDateUiMapper paymentCardExpirationDateUiMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.ui.PaymentCardExpirationDateUiMapper(fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PaymentCardFieldStateCreator paymentCardFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PaymentCardFieldStateCreator(paymentCardFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider(), paymentCardExpirationDateUiMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.PaymentCardDataHelper paymentCardDataHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.PaymentCardDataHelper(typedRecordRepository(), utilsuiAndroidResourceProvider(), singletonCImpl.recordTypeFieldUtils());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PaymentCardRefFieldStateCreator paymentCardRefFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PaymentCardRefFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), paymentCardDataHelper(), utilsuiAndroidResourceProvider(), fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PhoneFieldDataMapper phoneFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PhoneFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter phoneNumberFormatter() {
      return new com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter();
    }

    private com.peldenia.android_apps.keeper.utilsui.ResourceUtilsFacade resourceUtilsFacade() {
      return new com.peldenia.android_apps.keeper.utilsui.ResourceUtilsFacade(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.common.util.DeviceUtilsFacade deviceUtilsFacade() {
      return new com.peldenia.android_apps.keeper.common.util.DeviceUtilsFacade(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PhoneFieldStateCreator phoneFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PhoneFieldStateCreator(phoneFieldDataMapper(), fieldStateCreatorHelper(), phoneNumberFormatter(), utilsuiAndroidResourceProvider(), singletonCImpl.userLocalModule.providesUserLocale(), resourceUtilsFacade(), deviceUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PinFieldStateCreator pinFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PinFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PrivateKeyFieldStateCreator privateKeyFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PrivateKeyFieldStateCreator(textFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.UnescapedJsonDataMapper unescapedJsonDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.UnescapedJsonDataMapper();
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository recordRotationRepository() {
      return new com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository(DatabaseModule_ProvidesRecordRotationDaoFactory.createRecordRotationDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()), singletonCImpl.keyManagerModule.provideKeyManager(), singletonCImpl.encryptionModule.providesEncrypterCreatorDefault());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.PamRotationDateUtil pamRotationDateUtil() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.PamRotationDateUtil();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.PamRotationScheduleHelper pamRotationScheduleHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.PamRotationScheduleHelper(pamRotationDateUtil(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.ScriptFieldStateCreator scriptFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.ScriptFieldStateCreator(fieldStateCreatorHelper(), unescapedJsonDataMapper(), recordRotationRepository(), pamRotationScheduleHelper(), singletonCImpl.loginStatusModule.providesLoginStatus(), utilsuiAndroidResourceProvider(), singletonCImpl.userLocalModule.providesUserLocale(), fileUiHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.SecretFieldStateCreator secretFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.SecretFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.SecurityQaFieldDataMapper securityQaFieldDataMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.SecurityQaFieldDataMapper(stringFieldDataMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.SecurityQaFieldStateCreator securityQaFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.SecurityQaFieldStateCreator(securityQaFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TextNoteFieldStateCreator textNoteFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TextNoteFieldStateCreator(textFieldStateCreator(), secureNoteFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TextNotesFieldStateCreator textNotesFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TextNotesFieldStateCreator(textFieldStateCreator(), secureNoteFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.otpapi.OtpUriParser otpUriParser() {
      return new com.peldenia.android_apps.keeper.otpapi.OtpUriParser();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TotpFieldStateCreator totpFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TotpFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), otpUriParser(), recordTotpHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.UrlFieldStateCreator urlFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.UrlFieldStateCreator(stringFieldDataMapper(), fieldStateCreatorHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.RecipientNotesFieldStateCreator recipientNotesFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.RecipientNotesFieldStateCreator(multilineFieldStateCreator(), fieldStateCreatorHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordFieldStateCreator typedRecordFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordFieldStateCreator(accountNumberFieldStateCreator(), addressFieldStateCreator(), addressRefFieldStateCreator(), bankAccountFieldStateCreator(), cardSecurityCodeFieldStateCreator(), checkboxFieldStateCreator(), companyFieldStateCreator(), customFieldStateCreator(), databaseTypeFieldStateCreator(), dateFieldStateCreator(), directoryTypeFieldStateCreator(), emailFieldStateCreator(), encryptionFieldStateCreator(), fileFieldStateCreator(), fileRefFieldStateCreator(), hiddenCustomFieldStateCreator(), hostFieldStateCreator(), keyPairFieldStateCreator(), licenseNumberFieldStateCreator(), loginFieldStateCreator(), multilineFieldStateCreator(), nameFieldStateCreator(), networkVisibilityFieldStateCreator(), secureNoteFieldStateCreator(), pamHostFieldStateCreator(), pamRbiUrlFieldStateCreator(), passkeyFieldStateCreator(), passwordFieldStateCreator(), paymentCardFieldStateCreator(), paymentCardRefFieldStateCreator(), phoneFieldStateCreator(), pinFieldStateCreator(), privateKeyFieldStateCreator(), scriptFieldStateCreator(), secretFieldStateCreator(), securityQaFieldStateCreator(), textFieldStateCreator(), textNoteFieldStateCreator(), textNotesFieldStateCreator(), totpFieldStateCreator(), urlFieldStateCreator(), recipientNotesFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil recordTypeLinkUtil() {
      return new com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil();
    }

    private com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil recordTypeTemplateUtil() {
      return new com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil(singletonCImpl.recordTypeFieldUtils(), recordTypeLinkUtil(), singletonCImpl.recordTypeBuilder());
    }

    private com.peldenia.android_apps.keeper.common.row.RecordIconHelper recordIconHelper() {
      return new com.peldenia.android_apps.keeper.common.row.RecordIconHelper(singletonCImpl.recordTypeFieldUtils());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper recordStateHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper(enforcementApiHelper(), singletonCImpl.recordTypeFieldUtils(), recordTypeTemplateUtil(), utilsuiAndroidResourceProvider(), recordIconHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.TypedRecordDetailFieldStatesCreator typedRecordDetailFieldStatesCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.TypedRecordDetailFieldStatesCreator(singletonCImpl.recordTypeFieldUtils(), typedRecordFieldStateCreator(), fieldStateCreatorHelper(), recordStateHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldMapper v2RecordCustomFieldMapper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldMapper();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldUiDataCreator v2RecordCustomFieldUiDataCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.V2RecordCustomFieldUiDataCreator(v2RecordCustomFieldMapper(), utilsuiAndroidResourceProvider(), singletonCImpl.userLocalModule.providesUserLocale());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.V2RecordDetailFieldStatesCreator v2RecordDetailFieldStatesCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.V2RecordDetailFieldStatesCreator(fieldStateCreatorHelper(), recordStateHelper(), v2RecordCustomFieldUiDataCreator(), loginFieldStateCreator(), passwordFieldStateCreator(), totpFieldStateCreator(), urlFieldStateCreator(), fileRefFieldStateCreator(), customFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.common.subfolders.FolderPathCreator folderPathCreator() {
      return new com.peldenia.android_apps.keeper.common.subfolders.FolderPathCreator(singletonCImpl.subfolderRepository(), new com.peldenia.android_apps.keeper.common.database.SharedFolderDAO(), driveFolderRepository());
    }

    private com.peldenia.android_apps.keeper.common.breachwatch.domain.ScanResultsLoader scanResultsLoader() {
      return new com.peldenia.android_apps.keeper.common.breachwatch.domain.ScanResultsLoader(breachWatchDataManagerUtil());
    }

    private com.peldenia.android_apps.keeper.common.account.AccountSummaryModel accountSummaryModel() {
      return new com.peldenia.android_apps.keeper.common.account.AccountSummaryModel(singletonCImpl.aPI());
    }

    private com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader breachWatchAccountLoader() {
      return new com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader(new com.peldenia.android_apps.keeper.common.database.Settings(com.peldenia.android_apps.keeper.common.database.Database.getDB(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE), accountSummaryModel());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateHelper recordDetailStateHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateHelper(scanResultsLoader(), breachWatchAccountLoader());
    }

    private com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter versioningDateFormatter() {
      return new com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.EnforcementHelperEnforcementProvider enforcementHelperEnforcementProvider() {
      return new com.peldenia.android_apps.keeper.passwordconfigapi.EnforcementHelperEnforcementProvider(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.PasswordEnforcementStrengthMeter passwordEnforcementStrengthMeter() {
      return new com.peldenia.android_apps.keeper.passwordconfigapi.PasswordEnforcementStrengthMeter();
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigurator passwordConfigurator() {
      return new com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigurator(enforcementHelperEnforcementProvider(), passwordEnforcementStrengthMeter());
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever passwordConfigRetriever() {
      return new com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever(passwordConfigurator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.DuplicateRecordsUseCase duplicateRecordsUseCase() {
      return new com.peldenia.android_apps.keeper.recordimpl.DuplicateRecordsUseCase(recordProxy(), granularEnforcementsFacade(), passwordConfigRetriever());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateCreator recordDetailStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateCreator(typedRecordDetailFieldStatesCreator(), v2RecordDetailFieldStatesCreator(), recordTypeTemplateUtil(), singletonCImpl.recordTypeFieldUtils(), recordProxy(), folderPathCreator(), recordDetailStateHelper(), recordStateHelper(), utilsuiAndroidResourceProvider(), versioningDateFormatter(), singletonCImpl.userLocalModule.providesUserLocale(), duplicateRecordsUseCase());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldStatesUpdater recordDetailFieldStatesUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldStatesUpdater();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.DefaultRecordDetailScreenStateUpdater defaultRecordDetailScreenStateUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.DefaultRecordDetailScreenStateUpdater(recordDetailStateHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.DeletedRecordDetailScreenStateUpdater deletedRecordDetailScreenStateUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.DeletedRecordDetailScreenStateUpdater();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordVersionDetailScreenStateUpdater recordVersionDetailScreenStateUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordVersionDetailScreenStateUpdater();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateUpdater recordDetailStateUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateUpdater(recordDetailFieldStatesUpdater(), defaultRecordDetailScreenStateUpdater(), deletedRecordDetailScreenStateUpdater(), recordVersionDetailScreenStateUpdater());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor recordimplBreachWatchScanRecordProcessor() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic recordimplPreSharedAllowedLogic() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic(singletonCImpl.networkStatus2());
    }

    private com.peldenia.android_apps.keeper.typer.AppValidator appValidator() {
      return new com.peldenia.android_apps.keeper.typer.AppValidator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.typer.TyperUseCase typerUseCase() {
      return new com.peldenia.android_apps.keeper.typer.TyperUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), appValidator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade updateRecordPermissionFacade() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkStatus2());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.TypedRecordDetailOnboardingHelper typedRecordDetailOnboardingHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.TypedRecordDetailOnboardingHelper(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.common.account.AccountTypeFacade accountTypeFacade() {
      return new com.peldenia.android_apps.keeper.common.account.AccountTypeFacade();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloadAllowedLogic recordimplRecordFileDownloadAllowedLogic() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloadAllowedLogic(accountTypeFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordViewFilesAllowedLogic recordViewFilesAllowedLogic() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordViewFilesAllowedLogic();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDecrypter recordimplFileDecrypter() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDecrypter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.utils.CoreUtilsFacade coreUtilsFacade() {
      return new com.peldenia.android_apps.keeper.utils.CoreUtilsFacade();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordFileDownloadHelper v2RecordFileDownloadHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordFileDownloadHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.biModule.providesEmergencyCheckProvider(), accountTypeFacade(), recordimplRecordFileDownloadAllowedLogic(), recordViewFilesAllowedLogic(), recordimplFileDecrypter(), utilsuiAndroidResourceProvider(), coreUtilsFacade(), singletonCImpl.networkStatus2());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordFileDownloadHelper typedRecordFileDownloadHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordFileDownloadHelper(singletonCImpl.biModule.providesEmergencyCheckProvider(), singletonCImpl.workManager(), singletonCImpl.loginStatusModule.providesLoginStatus(), accountTypeFacade(), recordimplRecordFileDownloadAllowedLogic(), recordViewFilesAllowedLogic(), recordimplFileDecrypter(), utilsuiAndroidResourceProvider(), coreUtilsFacade(), singletonCImpl.networkStatus2());
    }

    private com.peldenia.android_apps.keeper.otpapi.TotpGenerator totpGenerator() {
      return new com.peldenia.android_apps.keeper.otpapi.TotpGenerator();
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldZoomPasswordHelper fieldZoomPasswordHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldZoomPasswordHelper(granularEnforcementsFacade(), coreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldCopyValueHelper fieldCopyValueHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldCopyValueHelper(granularEnforcementsFacade(), coreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldClickEventHelper recordDetailFieldClickEventHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldClickEventHelper(utilsuiAndroidResourceProvider(), totpGenerator(), fieldZoomPasswordHelper(), fieldCopyValueHelper(), coreUtilsFacade(), singletonCImpl.userLocalModule.providesUserLocale());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldEndIconClickEventHelper recordDetailFieldEndIconClickEventHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldEndIconClickEventHelper(recordProxy(), coreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper fieldToggleMaskHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper(granularEnforcementsFacade(), coreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.InternetSyncUseCase commonInternetSyncUseCase() {
      return new com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.InternetSyncUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.RevertRecordUseCase recordimplRevertRecordUseCase() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.RevertRecordUseCase(singletonCImpl.localUser(), singletonCImpl.revertRecordsApi(), singletonCImpl.eventAuditor());
    }

    private com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase commonUndeleteRecordsUseCase() {
      return new com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase(undeleteRecordEventAuditorImpl(), singletonCImpl.getUndeleteRecordsApi(), singletonCImpl.getSettingsInterface());
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository driveFolderRecordRepository() {
      return new com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository(DatabaseModule_ProvidesDriveFolderRecordDaoFactory.provideDriveFolderRecordDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()), singletonCImpl.loginStatusModule.providesLoginStatus());
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository driveFolderAccessRepository() {
      return new com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository(DatabaseModule_ProvidesDriveFolderAccessDaoFactory.provideDriveFolderAccessDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()), roomConverterHelper(), singletonCImpl.loginStatusModule.providesLoginStatus());
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository driveRecordAccessRepository() {
      return new com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository(DatabaseModule_ProvidesDriveRecordAccessDaoFactory.provideDriveRecordAccessDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()), singletonCImpl.loginStatusModule.providesLoginStatus());
    }

    private com.peldenia.android_apps.keeper.vaultimpl.access.DrivePermissionsResolverImpl drivePermissionsResolverImpl() {
      return new com.peldenia.android_apps.keeper.vaultimpl.access.DrivePermissionsResolverImpl(driveFolderRepository(), driveFolderRecordRepository(), driveFolderAccessRepository(), driveRecordAccessRepository(), singletonCImpl.loginStatusModule.providesLoginStatus(), DatabaseModule_ProvidesTeamDaoFactory.provideTeamDao(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
    }

    private com.peldenia.android_apps.keeper.vaultimpl.access.VaultPermissionCheckerImpl vaultPermissionCheckerImpl() {
      return new com.peldenia.android_apps.keeper.vaultimpl.access.VaultPermissionCheckerImpl(viewModelModule.providesSharedFolderService(), singletonCImpl.subfolderRepository(), new com.peldenia.android_apps.keeper.vaultimpl.di.VaultModule().providesDrivePermissionsResolver(drivePermissionsResolverImpl()), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailFieldRevealAuditHelper detailFieldRevealAuditHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailFieldRevealAuditHelper(singletonCImpl.eventAuditor());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailFieldCopyAuditHelper detailFieldCopyAuditHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailFieldCopyAuditHelper(singletonCImpl.eventAuditor());
    }

    private com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.RecordHistoryProviderImpl recordHistoryProviderImpl() {
      return new com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.RecordHistoryProviderImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailPasswordHistoryRatingUseCase detailPasswordHistoryRatingUseCase() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailPasswordHistoryRatingUseCase(singletonCImpl.versioningModule.providesRecordHistoryProvider(recordHistoryProviderImpl()), recordPasswordUserInputsExtractor(), zxcvbnPasswordStrengthMeter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel recordDetailViewModel() {
      return new com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel(singletonCImpl.coroutineContextProviderModule.provideCoroutineContextProvider(), singletonCImpl.biModule.providesEmergencyCheckProvider(), viewModelModule.providesSharedFolderService(), deleteHelper(), createLegacyFolderHelper(), preDeleteDialogContentBuilder(), linkRecordHelper(), moveHelper(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), breachWatchDataManagerUtil(), utilsuiAndroidResourceProvider(), recordDetailStateCreator(), recordDetailStateUpdater(), recordDefaults(), recordimplBreachWatchScanRecordProcessor(), recordimplPreSharedAllowedLogic(), recordProxy(), singletonCImpl.workManager(), typerUseCase(), passwordConfigRetriever(), updateRecordPermissionFacade(), granularEnforcementsFacade(), recordTypeTemplateUtil(), singletonCImpl.recordTypeFieldUtils(), typedRecordDetailOnboardingHelper(), freeRecordLimitHelper(), accountPlan(), granularEnforcementsHelperReAuth(), v2RecordFileDownloadHelper(), typedRecordFileDownloadHelper(), recordDetailFieldClickEventHelper(), recordDetailFieldEndIconClickEventHelper(), fieldZoomPasswordHelper(), fieldCopyValueHelper(), fieldToggleMaskHelper(), internetSyncFacade(), commonInternetSyncUseCase(), recordimplRevertRecordUseCase(), commonUndeleteRecordsUseCase(), versioningDateFormatter(), new com.peldenia.android_apps.keeper.vaultimpl.di.VaultModule().provideVaultPermissionChecker(vaultPermissionCheckerImpl()), typedRecordRepository(), singletonCImpl.eventAuditor(), detailFieldRevealAuditHelper(), detailFieldCopyAuditHelper(), detailPasswordHistoryRatingUseCase());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditStandardFieldStateCreator typedRecordEditStandardFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditStandardFieldStateCreator(typedRecordFieldStateCreator(), recordStateHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditCustomFieldStateCreator typedRecordEditCustomFieldStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditCustomFieldStateCreator(typedRecordFieldStateCreator(), singletonCImpl.recordTypeFieldUtils(), recordStateHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldStatesCreator typedRecordEditFieldStatesCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldStatesCreator(typedRecordEditStandardFieldStateCreator(), typedRecordEditCustomFieldStateCreator(), fieldStateCreatorHelper(), singletonCImpl.recordTypeFieldUtils(), recordStateHelper(), utilsuiAndroidResourceProvider(), sortedRecordTemplates(), recordIconHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordEditFieldStatesCreator v2RecordEditFieldStatesCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordEditFieldStatesCreator(fieldStateCreatorHelper(), recordStateHelper(), v2RecordCustomFieldUiDataCreator(), loginFieldStateCreator(), passwordFieldStateCreator(), totpFieldStateCreator(), urlFieldStateCreator(), fileRefFieldStateCreator(), customFieldStateCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator recordEditStateCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator(typedRecordEditFieldStatesCreator(), v2RecordEditFieldStatesCreator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldErrorHelper recordEditFieldErrorHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldErrorHelper(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesUpdater recordEditFieldStatesUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesUpdater(recordEditFieldErrorHelper(), addressRefFieldStateCreator(), paymentCardRefFieldStateCreator(), totpFieldStateCreator(), fileRefFieldStateCreator(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseIdentifier passphraseIdentifier() {
      return new com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseIdentifier();
    }

    private com.peldenia.android_apps.keeper.common.password.PasswordEnforcementValidator passwordEnforcementValidator() {
      return new com.peldenia.android_apps.keeper.common.password.PasswordEnforcementValidator(utilsuiAndroidResourceProvider(), passphraseIdentifier());
    }

    private com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic allowedPasswordGeneratorTypeLogic() {
      return new com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic(passwordConfigRetriever());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.PasswordFieldTypeValidationHelper passwordFieldTypeValidationHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.PasswordFieldTypeValidationHelper(passwordConfigRetriever(), passwordEnforcementValidator(), allowedPasswordGeneratorTypeLogic());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater recordEditStateUpdater() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater(recordEditFieldStatesUpdater(), passwordFieldTypeValidationHelper(), utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper recordEditFieldStatesHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper();
    }

    private com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data.TwoFactorCodesMapper twoFactorCodesMapper() {
      return new com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data.TwoFactorCodesMapper(recordTotpHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.DefaultMayUserAddTotpUseCase defaultMayUserAddTotpUseCase() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.DefaultMayUserAddTotpUseCase(accountPlan(), twoFactorCodesMapper(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadIntentParser recordimplFileUploadIntentParser() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadIntentParser(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader recordimplFilesUploader() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader(singletonCImpl.workManager(), filesAddProcessor(), singletonCImpl.coroutineContextProviderModule.provideCoroutineContextProvider(), recordimplFileUploadIntentParser());
    }

    private com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil recordTypeFileUtil() {
      return new com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil();
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.RecordLinkChangeCreationHelper recordimplRecordLinkChangeCreationHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.RecordLinkChangeCreationHelper(singletonCImpl.recordTypeFieldUtils());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeFieldOrderHelper recordTypeFieldOrderHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeFieldOrderHelper(singletonCImpl.recordTypeFieldUtils(), recordTypeTemplateUtil());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeChangeAggregator recordimplRecordTypeChangeAggregator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeChangeAggregator(singletonCImpl.recordTypeFieldUtils(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), recordTypeFieldOrderHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver recordimplTypedRecordSaver() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver(recordTypeFileUtil(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), singletonCImpl.getFileRecordRepository(), recordLinkChangeRepository(), recordimplRecordLinkChangeCreationHelper(), recordimplRecordTypeChangeAggregator(), singletonCImpl.coroutineContextProviderModule.provideCoroutineContextProvider(), coreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic recordFileUploadAllowedLogic() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic(accountTypeFacade(), enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper fileUploadStateHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper();
    }

    private com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor recordTemplateProcessor() {
      return new com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor();
    }

    private com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider enforcedTemplateProvider() {
      return new com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider(recordTemplateProcessor(), singletonCImpl.recordTypeEnforcementHelper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper changeRecordTypeHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper(recordTypeTemplateUtil(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), recordTypeFieldOrderHelper());
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository recordToAuditRepository() {
      return new com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository(singletonCImpl.databaseModule.providesKeeperDatabase());
    }

    private com.peldenia.android_apps.keeper.common.record.audit.RecordAuditCreator recordAuditCreator() {
      return new com.peldenia.android_apps.keeper.common.record.audit.RecordAuditCreator(singletonCImpl.recordTypeFieldUtils());
    }

    private com.peldenia.android_apps.keeper.common.record.audit.RecordAuditEvaluator recordAuditEvaluator() {
      return new com.peldenia.android_apps.keeper.common.record.audit.RecordAuditEvaluator(recordAuditCreator(), accountTypeFacade());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor typedRecordEditSavePostProcessor() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor(singletonCImpl.loginStatusModule.providesLoginStatus(), recordToAuditRepository(), recordAuditEvaluator());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator typedRecordSnapshotDataCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator(addressFieldDataMapper(), bankAccountFieldDataMapper(), booleanFieldDataMapper(), dateFieldDataMapper(), hostFieldDataMapper(), keyPairFieldDataMapper(), nameFieldDataMapper(), paymentCardFieldDataMapper(), phoneFieldDataMapper(), securityQaFieldDataMapper(), stringFieldDataMapper(), stringListFieldDataMapper(), paymentCardExpirationDateUiMapper(), encryptionFieldDataMapper(), fieldDataConverter());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator v2RecordSnapshotDataCreator() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator(recordTotpHelper(), v2RecordCustomFieldMapper());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper typedRecordEditOnboardingHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper(utilsuiAndroidResourceProvider());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.V2RecordFileDeleteHelper v2RecordFileDeleteHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.V2RecordFileDeleteHelper(singletonCImpl.fileAttachmentDeletedAuditHelper(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector v2RecordChangeDetector() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector(recordTotpHelper());
    }

    private com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater recordTotpExtraUpdater() {
      return new com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater();
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver v2RecordSaver() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver(recordTotpExtraUpdater(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), singletonCImpl.networkStatus2());
    }

    private com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper passwordChangedAuditHelper() {
      return new com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper();
    }

    private com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper reusePasswordAuditEventHelper() {
      return new com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper();
    }

    private com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper commonSaveRecordToFolderHelper() {
      return new com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper(driveFolderRecordRepository(), singletonCImpl.subfolderRepository());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper editFieldRevealAuditHelper() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper(singletonCImpl.eventAuditor());
    }

    private com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel recordEditViewModel() {
      return new com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel(singletonCImpl.coroutineContextProviderModule.provideCoroutineContextProvider(), new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), recordEditStateCreator(), recordEditStateUpdater(), recordEditFieldStatesHelper(), sortedRecordTemplates(), singletonCImpl.loginStatusModule.providesLoginStatus(), passwordConfigRetriever(), recordTypeLinkUtil(), recordTypeTemplateUtil(), defaultMayUserAddTotpUseCase(), utilsuiAndroidResourceProvider(), accountPlan(), singletonCImpl.networkStatus2(), singletonCImpl.workManager(), recordimplFilesUploader(), recordimplTypedRecordSaver(), singletonCImpl.biModule.providesEmergencyCheckProvider(), recordFileUploadAllowedLogic(), singletonCImpl.cacheModule.providesDataCache(), singletonCImpl.basicAccountSummaryApi(), fileUploadStateHelper(), enforcedTemplateProvider(), singletonCImpl.recordTypeBuilder(), changeRecordTypeHelper(), passwordFieldTypeValidationHelper(), allowedPasswordGeneratorTypeLogic(), typedRecordEditSavePostProcessor(), singletonCImpl.getFileRecordRepository(), recordTypeFileUtil(), recordimplRecordTypeChangeAggregator(), typedRecordSnapshotDataCreator(), v2RecordSnapshotDataCreator(), typedRecordRepository(), typedRecordEditOnboardingHelper(), breachWatchDataManagerUtil(), singletonCImpl.recordTypeEnforcementHelper(), recordimplPreSharedAllowedLogic(), updateRecordPermissionFacade(), userSettingsHelper(), new com.peldenia.android_apps.keeper.common.di.breachwatch.BreachWatchModule().providesAccountLoader(breachWatchAccountLoader()), recordimplBreachWatchScanRecordProcessor(), v2RecordFileDeleteHelper(), v2RecordChangeDetector(), v2RecordSaver(), recordProxy(), fieldToggleMaskHelper(), passwordChangedAuditHelper(), reusePasswordAuditEventHelper(), commonSaveRecordToFolderHelper(), fieldDataConverter(), enforcementApiHelper(), singletonCImpl.getRequestFileStorageApi(), otpUriParser(), singularApiUtil(), editFieldRevealAuditHelper(), singletonCImpl.suggestionsDataSource(), singletonCImpl.getSettingsInterface(), recordEditStateUpdater(), sortedRecordTemplates(), defaultMayUserAddTotpUseCase(), recordimplFilesUploader(), recordFileUploadAllowedLogic(), typedRecordEditSavePostProcessor(), v2RecordFileDeleteHelper(), v2RecordChangeDetector(), fileUploadStateHelper(), recordEditStateCreator(), typedRecordSnapshotDataCreator(), typedRecordEditOnboardingHelper());
    }

    private com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository typedRecordRepository() {
      // The user id is the signed-in user's; 0 before sign-in, when no row belongs to any user.
      com.peldenia.android_apps.keeper.common.database.room.data.LocalUser localUser = LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule).getLocalUser();
      return new com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository(localUser == null ? 0 : localUser.getId(), DatabaseModule_ProvidesTypedRecordDaoFactory.createTypedRecordDao(singletonCImpl.databaseModule, singletonCImpl.databaseModule.providesKeeperDatabase()));
    }

    private com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase.UndeleteRecordEventAuditor undeleteRecordEventAuditorImpl() {
      // The auditor written for the other UndeleteRecordsUseCase does this job under another name.
      com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordEventAuditorImpl auditor = new com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordEventAuditorImpl();
      return auditor::auditUndeleteRecordEvent;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified view model class names; LazyClassKeyMap looks a class up by its
      // name, so no view model class is loaded before it is asked for.
      return LazyClassKeyMap.<Provider<ViewModel>>of((Map) ImmutableMap.builderWithExpectedSize(55)
          .put("com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel", accountRecoverySetupRequireViewModelProvider)
          .put("com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel", addRecordsSharedViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel", createAddressViewModelProvider)
          .put("com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel", createPasswordCredentialViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel", createPaymentCardViewModelProvider)
          .put("com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel", createPublicKeyCredentialViewModelProvider)
          .put("com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel", editSharedWithPermissionsViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel", filesViewModelProvider)
          .put("com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel", folderSelectorSharedViewModelProvider)
          .put("com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel", folderSettingsViewModelProvider)
          .put("com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel", getPasswordViewModelProvider)
          .put("com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel", getPublicKeyCredentialViewModelProvider)
          .put("com.peldenia.android_apps.keeper.account.help.HelpViewModel", helpViewModelProvider)
          .put("com.peldenia.android_apps.keeper.sync.InternetSyncViewModel", internetSyncViewModelProvider)
          .put("com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel", keeperDrawerContentViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel", otpViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel", paymentCardScannerViewModelProvider)
          .put("com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel", recordPreviewViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel", recordTypeSharedViewModelProvider)
          .put("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel", recoveryChangePasswordViewModelProvider)
          .put("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel", recoveryLoadingViewModelProvider)
          .put("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel", recoveryPhraseViewModelProvider)
          .put("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel", recoverySecurityQAViewModelProvider)
          .put("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel", recoveryVerifyCodeViewModelProvider)
          .put("com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel", securityAuditViewModelProvider)
          .put("com.peldenia.android_apps.keeper.options.SettingsActivityViewModel", settingsActivityViewModelProvider)
          .put("com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel", sortRecordTypesViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel", twoFactorActivityViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel", twoFactorAuthSecurityKeyViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel", twoFactorDuoViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel", twoFactorOnDeviceViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel", twoFactorSelectChannelViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel", twoFactorSettingsViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel", twoFactorSetupExpirationViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel", twoFactorSetupSecurityKeyViewModelProvider)
          .put("com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel", twoFactorViewModelProvider)
          .put("com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel", verifyRecoveryPhraseViewModelProvider)
          .put("com.peldenia.android_apps.keeper.login.LoginSharedViewModel", loginSharedViewModelProvider)
          .put("com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel", sharedServiceViewModelProvider)
          .put("com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel", enterOtpSecretKeyViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel", recordColorViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel", recordViewModelProvider)
          .put("com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel", manageUsersViewModelProvider)
          .put("com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel", passwordImportLauncherViewModelProvider)
          .put("com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel", credentialManagerImportViewModelProvider)
          .put("com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel", autofillRecordAssociationViewModelProvider)
          .put("com.peldenia.android_apps.keeper.login.LoginActivityViewModel", loginActivityViewModelProvider)
          .put("com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel", masterPasswordAuthenticationDialogSequenceViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel", shareRecordAppViewModelProvider)
          .put("com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel", parseDeepLinkViewModelProvider)
          .put("com.peldenia.android_apps.keeper.filltourimpl.presentation.TourViewModel", tourViewModelProvider)
          .put("com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel", getStartedViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel", recordEditViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel", recordDetailViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressViewModel", recordimplCreateAddressViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardViewModel", recordimplCreatePaymentCardViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel", shareRecordViewModelProvider)
          .put("com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel", recordTeamDetailViewModelProvider)
          .put("com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel", createFolderViewModelProvider)
          .put("com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel", passwordGeneratorViewModelProvider)
          .put("com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel", passwordGeneratorHistoryViewModelProvider)
          .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here is created through an assisted factory.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Each instance stands for exactly one view model type, chosen by id. Nothing is built until
     * get() is called, so creating all the instances in initialize costs only these small wrappers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {

      /**
       * Parent graph used to resolve application-wide arguments when a view model is built.
       */
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Subcomponent used to resolve per-view-model helpers when a view model is built.
       */
      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and never changed, so each provider instance always builds the same
       * type. An id without a case in get() reaches the default branch and throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The cast to T cannot be checked at runtime because of erasure. If an id is paired with the
       * wrong T, nothing fails here; a ClassCastException appears later, at the caller's use of
       * the result.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every call runs a constructor, so each get() returns a new instance. Nothing in this
        // method caches or reuses a previous result. Arguments are positional and must follow each
        // constructor's parameter order exactly. Several view models take many arguments of
        // related types, so a swap between two arguments of the same type would still compile.
        switch (id) {
          case 0: // com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel 
          // Receives only a coroutine context provider and a setup API. The API is obtained from
          // the parent graph at the moment this view model is built.
          return (T) new AccountRecoverySetupRequireViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), singletonCImpl.getAccountRecoverySetupApi());

          case 1: // com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel 
          // Takes no arguments. Each instance starts with no injected state.
          return (T) new AddRecordsSharedViewModel();

          case 2: // com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel 
          // Same argument shape as case 4. A change to the shared save helper or to the template
          // utility affects both address and payment-card creation.
          return (T) new CreateAddressViewModel(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), singletonCImpl.resourceProvider(), singletonCImpl.recordTypeTemplateUtil(), viewModelCImpl.saveTypedRecordHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 3: // com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel 
          // RecordDaoFacade is constructed directly here, so this view model gets its own facade
          // instance rather than one shared through the graph.
          return (T) new CreatePasswordCredentialViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory.providesPasskeyEventAuditor(singletonCImpl.passkeySingletonModule), new RecordDaoFacade(), viewModelCImpl.internetSyncFacade(), viewModelCImpl.createPasswordRecordUseCase(), viewModelCImpl.createPasswordCredentialTitleHelper(), viewModelCImpl.credentialLoginStatus(), viewModelCImpl.enforcedRecordTemplateHelper());

          case 4: // com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel 
          // Mirrors case 2 argument for argument. Keep the two in step if either constructor
          // changes.
          return (T) new CreatePaymentCardViewModel(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), singletonCImpl.resourceProvider(), singletonCImpl.recordTypeTemplateUtil(), viewModelCImpl.saveTypedRecordHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 5: // com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel 
          // The longest passkey constructor, with fourteen arguments. The initial-UI helper and
          // the record DAO facade are created fresh for each view model instead of being resolved
          // from the graph.
          return (T) new CreatePublicKeyCredentialViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory.providesPasskeyEventAuditor(singletonCImpl.passkeySingletonModule), new RecordDaoFacade(), viewModelCImpl.internetSyncFacade(), singletonCImpl.resourceProvider(), viewModelCImpl.credentialLoginStatus(), viewModelCImpl.updateRecordWithPasskeyUseCase(), viewModelCImpl.createPasskeyRecordUseCase(), viewModelCImpl.credentialCreationOptionsValidator(), viewModelCImpl.addPasskeyRecordSearch(), singletonCImpl.privilegedAllowListHelper(), viewModelCImpl.templateForNewPasskeyRecordHelper(), new CreatePublicKeyCredentialInitialUiHelper(), viewModelCImpl.accountHelper());

          case 6: // com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel 
          // Receives the Application object rather than a plain Context. The API client is taken
          // from the parent graph, so every instance shares whatever that graph returns.
          return (T) new EditSharedWithPermissionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.resourceProvider(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), new RecordDaoFacade(), singletonCImpl.aPI(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 7: // com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel 
          // Sixteen positional arguments. RecordViewFilesAllowedLogic and AccountTypeFacade are
          // created inline, while the download and upload allowed-logic objects are resolved
          // through the two graphs. Keep the coroutine context provider last, to match the
          // constructor.
          return (T) new FilesViewModel(singletonCImpl.resourceProvider(), singletonCImpl.networkStatus(), singletonCImpl.workManager(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), viewModelCImpl.filesUploader(), viewModelCImpl.typedRecordSaver(), singletonCImpl.getFileRecordRepository(), new AccountTypeFacade(), BiModule_ProvidesEmergencyCheckProviderFactory.providesEmergencyCheckProvider(singletonCImpl.biModule), viewModelCImpl.recordFileDownloadAllowedLogic(), new RecordViewFilesAllowedLogic(), viewModelCImpl.fileDecrypter(), singletonCImpl.getRecordFileUploadAllowedLogic(), CacheModule_ProvidesDataCacheFactory.providesDataCache(singletonCImpl.cacheModule), singletonCImpl.cachingAccountSummaryApi(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 8: // com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel 
          // Takes no arguments, like cases 1 and 27.
          return (T) new FolderSelectorSharedViewModel();

          case 9: // com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel 
          // The shared folder service comes from a module held by the view-model scope, not by the
          // singleton. Each subcomponent therefore supplies its own module instance to that
          // factory.
          return (T) new FolderSettingsViewModel(singletonCImpl.subfolderRepository(), ViewModelModule_ProvidesSharedFolderServiceFactory.providesSharedFolderService(viewModelCImpl.viewModelModule), viewModelCImpl.saveFolderUseCase(), singletonCImpl.resourceProvider());

          case 10: // com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel 
          // Two helpers here are built inline: the record DAO facade and the icon fetcher helper.
          // The calling-app info provider and the auditor come from the parent graph.
          return (T) new GetPasswordViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory.providesPasskeyEventAuditor(singletonCImpl.passkeySingletonModule), new RecordDaoFacade(), viewModelCImpl.recordAuthorizationHelper(), viewModelCImpl.recordProxy(), viewModelCImpl.addRecordAuthorization(), singletonCImpl.resourceProvider(), viewModelCImpl.credentialLoginStatus(), singletonCImpl.callingAppInfoProvider(), new IconFetcherDataHelper());

          case 11: // com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel 
          // The icon fetcher helper is again created inline. Cases 10 and 11 never share an
          // instance of it.
          return (T) new GetPublicKeyCredentialViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.getPublicKeyCredentialUseCase(), PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory.providesPasskeyEventAuditor(singletonCImpl.passkeySingletonModule), viewModelCImpl.credentialLoginStatus(), singletonCImpl.resourceProvider(), singletonCImpl.privilegedAllowListHelper(), new IconFetcherDataHelper());

          case 12: // com.peldenia.android_apps.keeper.account.help.HelpViewModel 
          return (T) new HelpViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.helpUseCase(), singletonCImpl.resourceProvider());

          case 13: // com.peldenia.android_apps.keeper.sync.InternetSyncViewModel 
          // Depends only on the network status from the parent graph.
          return (T) new InternetSyncViewModel(singletonCImpl.networkStatus());

          case 14: // com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel 
          // AccountPlan, DrawerItemMapper and CoreUtilsFacade are all created inline for each
          // drawer view model. The key manager comes from a singleton-held module.
          return (T) new KeeperDrawerContentViewModel(viewModelCImpl.drawerSectionStatesCreator(), viewModelCImpl.drawerHeaderStateCreator(), new AccountPlan(), singletonCImpl.getLoginStatusInterface(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), viewModelCImpl.analyticsBatchProcessor(), viewModelCImpl.androidResourceProvider(), new DrawerItemMapper(), new CoreUtilsFacade(), viewModelCImpl.profileHelperFactory(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 15: // com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel 
          // A new RecordTotpStateManager and a new AccountPlan are created for each OTP view
          // model. Any state they hold does not carry over between view models.
          return (T) new OtpViewModel(singletonCImpl.totpEmitter(), viewModelCImpl.recordTotpHelper(), viewModelCImpl.qrCodeScanResultParser(), singletonCImpl.mayUserAddTotpUseCase(), singletonCImpl.resourceProvider(), new RecordTotpStateManager(), new AccountPlan(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 16: // com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel 
          // Needs only a coroutine context provider.
          return (T) new PaymentCardScannerViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 17: // com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel 
          // Nine arguments, including a thread pool executor obtained through a module factory
          // call. Both an internet sync use case and an internet sync facade are passed, in that
          // order, with five arguments between them.
          return (T) new RecordPreviewViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.revertRecordUseCase(), viewModelCImpl.undeleteRecordsUseCase(), singletonCImpl.getFaviconsUseCase(), viewModelCImpl.internetSyncUseCase(), ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory.provideFavIconThreadPoolExecutor(singletonCImpl.threadPoolModule), singletonCImpl.resourceProvider(), viewModelCImpl.internetSyncFacade());

          case 18: // com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel 
          // Nineteen positional arguments, the most in this switch. RecordTypeFileUtil,
          // TypedRecordProcessor and RecordDaoFacade are constructed inline. The free-record-limit
          // helper must stay last.
          return (T) new RecordTypeSharedViewModel(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.typedRecordSaver(), singletonCImpl.resourceProvider(), viewModelCImpl.recordEditSavePostProcessor(), viewModelCImpl.breachWatchScanRecordProcessor(), new RecordDaoFacade(), singletonCImpl.recordTypeFieldUtils(), new RecordTypeFileUtil(), singletonCImpl.getFileRecordRepository(), new TypedRecordProcessor(), singletonCImpl.suggestionsDataSource(), viewModelCImpl.recordTypeChangeAggregator(), viewModelCImpl.sortedRecordTemplates(), viewModelCImpl.preSharedAllowedLogic(), viewModelCImpl.recordDefaults(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), singletonCImpl.enforcementHelper(), viewModelCImpl.freeRecordLimitHelper());

          case 19: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel 
          // The account recovery status is read with providesAccountRecoveryStatusProvider.get()
          // while this view model is being built. The view model keeps the value returned at that
          // moment, not the provider. Cases 21, 22 and 23 follow the same rule.
          return (T) new RecoveryChangePasswordViewModel(singletonCImpl.context(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), singletonCImpl.resourceProvider(), singletonCImpl.providesAccountRecoveryStatusProvider.get(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), EncryptionModule_ProvidesAppClientKeyFactory.providesAppClientKey(singletonCImpl.encryptionModule), viewModelCImpl.iterationsUtil(), singletonCImpl.masterPasswordUtil(), singletonCImpl.getChangeMasterPasswordApi(), viewModelCImpl.copyrightHelper(), new PasswordStrengthMeter(), new RecoveryKeyHelper());

          case 20: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel 
          // The client key and the iterations utility are passed together at the end, after the
          // local user processor. The popup processor comes from a singleton-held dialog module.
          return (T) new RecoveryLoadingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.asyncAnalyticsProcessor(), viewModelCImpl.masterPasswordAuditor(), singletonCImpl.basicAccountSummaryApi(), singletonCImpl.basicTwoFactorListApi(), viewModelCImpl.accountSummaryKeysAggregator(), DialogModule_ProvidePopupProcessorFactory.providePopupProcessor(singletonCImpl.dialogModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), CacheModule_ProvidesDataCacheFactory.providesDataCache(singletonCImpl.cacheModule), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), viewModelCImpl.localUserProcessor(), EncryptionModule_ProvidesAppClientKeyFactory.providesAppClientKey(singletonCImpl.encryptionModule), viewModelCImpl.iterationsUtil());

          case 21: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel 
          // The phrase normalizer and the recovery key helper are created fresh here, as they are
          // in case 36. Neither case sees the other's instances.
          return (T) new RecoveryPhraseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.copyrightHelper(), singletonCImpl.getDataKeyBackupApi(), singletonCImpl.resourceProvider(), viewModelCImpl.backupDataKeyVerifier(), singletonCImpl.providesAccountRecoveryStatusProvider.get(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), new RecoveryPhraseNormalizer(), new RecoveryKeyHelper());

          case 22: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel 
          // The recovery status provider is resolved once, at construction, through get().
          return (T) new RecoverySecurityQAViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), singletonCImpl.providesAccountRecoveryStatusProvider.get(), singletonCImpl.getDataKeyBackupApi(), singletonCImpl.resourceProvider(), viewModelCImpl.backupDataKeyVerifier(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule));

          case 23: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel 
          // Takes two recovery verification APIs, in the order: the verify-code API first, then
          // the master password version-two verification API.
          return (T) new RecoveryVerifyCodeViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), singletonCImpl.resourceProvider(), singletonCImpl.providesAccountRecoveryStatusProvider.get(), singletonCImpl.getAccountRecoveryVerifyCodeApi(), singletonCImpl.getMasterPasswordRecoveryVerificationV2Api());

          case 24: // com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel 
          // The two auditors and the screen state creator come from the view-model scope. The
          // record DAO facade is created inline.
          return (T) new SecurityAuditViewModel(viewModelCImpl.passwordStrengthAuditor(), viewModelCImpl.reusedPasswordAuditor(), viewModelCImpl.securityAuditScreenStateCreator(), new RecordDaoFacade(), singletonCImpl.getSettingsInterface(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 25: // com.peldenia.android_apps.keeper.options.SettingsActivityViewModel 
          // Depends only on a theme mode helper from the view-model scope.
          return (T) new SettingsActivityViewModel(viewModelCImpl.themeModeHelper());

          case 26: // com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel 
          return (T) new SortRecordTypesViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.sortedRecordTemplates());

          case 27: // com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel 
          // Takes no arguments.
          return (T) new TwoFactorActivityViewModel();

          case 28: // com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel 
          // A new WebauthnHelper is created for each view model, as in case 34.
          return (T) new TwoFactorAuthSecurityKeyViewModel(singletonCImpl.twoFactorValidateApi(), singletonCImpl.resourceProvider(), new WebauthnHelper(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 29: // com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel 
          // Ten positional arguments. Several two-factor API objects appear in an order that
          // differs from cases 30 and 35, so each constructor must be checked on its own when
          // arguments change.
          return (T) new TwoFactorDuoViewModel(singletonCImpl.twoFactorSendPushApi(), singletonCImpl.twoFactorValidateApi(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), singletonCImpl.getTwoFactorAddApi(), singletonCImpl.getTwoFactorAddValidateApi(), singletonCImpl.basicTwoFactorListApi(), singletonCImpl.getTwoFactorDeleteApi(), singletonCImpl.enforcementHelper(), viewModelCImpl.twoFactorExpirationMenuHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 30: // com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel 
          // This constructor takes the add-validate, list, delete and add APIs in that order,
          // which is not the order used in case 29.
          return (T) new TwoFactorOnDeviceViewModel(singletonCImpl.twoFactorSendPushApi(), singletonCImpl.twoFactorValidateApi(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), singletonCImpl.getTwoFactorAddValidateApi(), singletonCImpl.basicTwoFactorListApi(), singletonCImpl.getTwoFactorDeleteApi(), singletonCImpl.getTwoFactorAddApi(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 31: // com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel 
          return (T) new TwoFactorSelectChannelViewModel(viewModelCImpl.keeperCopyright());

          case 32: // com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel 
          // Eighteen arguments mixing context, parsers, helpers and two-factor APIs. The server
          // data helper must stay last, and AccountPlan is created inline.
          return (T) new TwoFactorSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkStatus(), singletonCImpl.enforcementHelper(), singletonCImpl.resourceProvider(), viewModelCImpl.twoFactorSettingsServerDataParser(), viewModelCImpl.twoFactorSmsInfoParser(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), viewModelCImpl.contactSalesEmailHelper(), viewModelCImpl.twoFactorSettingsOtpAuthHelper(), new AccountPlan(), singletonCImpl.getSettingsInterface(), viewModelCImpl.smsDialCodeHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), singletonCImpl.getTwoFactorAddApi(), singletonCImpl.getTwoFactorAddValidateApi(), singletonCImpl.getTwoFactorDuoStatusApi(), singletonCImpl.getTwoFactorDeleteApi(), viewModelCImpl.twoFactorSettingsServerDataHelper());

          case 33: // com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel 
          // Uses the caching two-factor list API. Cases 29, 30 and 35 use the basic one.
          return (T) new TwoFactorSetupExpirationViewModel(singletonCImpl.cachingTwoFactorListApi(), singletonCImpl.getTwoFactorUpdateExpirationApi(), viewModelCImpl.twoFactorExpirationMenuHelper(), singletonCImpl.resourceProvider(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), singletonCImpl.networkStatus(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 34: // com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel 
          // Receives the enforced two-factor channels from the parent graph and a fresh
          // AccountPlan, passed last.
          return (T) new TwoFactorSetupSecurityKeyViewModel(viewModelCImpl.twoFactorSetupSecurityKeyMessageMapper(), singletonCImpl.networkStatus(), singletonCImpl.getTwoFactorAddValidateApi(), singletonCImpl.getTwoFactorAddApi(), singletonCImpl.getTwoFactorDeleteApi(), new WebauthnHelper(), singletonCImpl.resourceProvider(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), singletonCImpl.enforcementHelper(), viewModelCImpl.twoFactorSettingsServerDataParser(), viewModelCImpl.twoFactorSettingsServerDataHelper(), singletonCImpl.getEnforcedTwoFactorChannels(), new AccountPlan());

          case 35: // com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel 
          // Resource provider first, then the validate and send-push APIs. This order differs from
          // cases 29 and 30.
          return (T) new TwoFactorViewModel(singletonCImpl.resourceProvider(), singletonCImpl.twoFactorValidateApi(), singletonCImpl.twoFactorSendPushApi(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), singletonCImpl.getTwoFactorAddValidateApi(), singletonCImpl.basicTwoFactorListApi(), singletonCImpl.getTwoFactorDeleteApi(), singletonCImpl.getTwoFactorAddApi(), viewModelCImpl.twoFactorExpirationMenuHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 36: // com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel 
          // Verifies the recovery phrase using a fresh normalizer and a fresh key helper.
          return (T) new VerifyRecoveryPhraseViewModel(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), singletonCImpl.resourceProvider(), singletonCImpl.getAccountRecoveryVerifyPhraseApi(), new RecoveryPhraseNormalizer(), new RecoveryKeyHelper());

          case 37: // com.peldenia.android_apps.keeper.login.LoginSharedViewModel
          return (T) new com.peldenia.android_apps.keeper.login.LoginSharedViewModel();

          case 38: // com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel
          return (T) viewModelCImpl.sharedServiceViewModel();

          case 39: // com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel
          return (T) viewModelCImpl.enterOtpSecretKeyViewModel();

          case 40: // com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel
          return (T) viewModelCImpl.recordColorViewModel();

          case 41: // com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel
          return (T) viewModelCImpl.recordViewModel();

          case 42: // com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel
          return (T) viewModelCImpl.manageUsersViewModel();

          case 43: // com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel
          return (T) viewModelCImpl.passwordImportLauncherViewModel();

          case 44: // com.peldenia.android_apps.keeper.login.LoginActivityViewModel
          return (T) viewModelCImpl.loginActivityViewModel();

          case 45: // com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel
          return (T) viewModelCImpl.masterPasswordAuthenticationDialogSequenceViewModel();

          case 46: // com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel
          return (T) viewModelCImpl.shareRecordAppViewModel();

          case 52: // com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel
          return (T) viewModelCImpl.shareRecordViewModel();

          case 53: // com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel
          return (T) viewModelCImpl.recordTeamDetailViewModel();

          case 55: // com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel
          return (T) viewModelCImpl.passwordGeneratorViewModel();

          case 56: // com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel
          return (T) viewModelCImpl.passwordGeneratorHistoryViewModel();

          case 57: // com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel
          return (T) viewModelCImpl.credentialManagerImportViewModel();

          case 158: // com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel
          return (T) viewModelCImpl.autofillRecordAssociationViewModel();

          case 54: // com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel
          return (T) viewModelCImpl.createFolderViewModel();

          case 47: // com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel
          return (T) viewModelCImpl.parseDeepLinkViewModel();

          case 48: // com.peldenia.android_apps.keeper.filltourimpl.presentation.TourViewModel
          return (T) viewModelCImpl.tourViewModel();

          case 49: // com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel
          return (T) viewModelCImpl.getStartedViewModel();

          case 50: // com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
          return (T) viewModelCImpl.recordEditViewModel();

          case 51: // com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel
          return (T) viewModelCImpl.recordDetailViewModel();

          case 58: // com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressViewModel
          return (T) new com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressViewModel(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), viewModelCImpl.utilsuiAndroidResourceProvider(), viewModelCImpl.recordTypeTemplateUtil(), new com.peldenia.android_apps.keeper.recordimpl.domain.SaveTypedRecordHelper(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.recordimplTypedRecordSaver(), viewModelCImpl.internetSyncFacade(), viewModelCImpl.commonSaveRecordToFolderHelper()), viewModelCImpl.typedRecordEditFieldStatesCreator(), viewModelCImpl.typedRecordEditStandardFieldStateCreator(), viewModelCImpl.recordEditFieldStatesUpdater(), viewModelCImpl.recordEditFieldStatesHelper(), viewModelCImpl.typedRecordSnapshotDataCreator(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          case 59: // com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardViewModel
          return (T) new com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardViewModel(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), viewModelCImpl.utilsuiAndroidResourceProvider(), viewModelCImpl.recordTypeTemplateUtil(), new com.peldenia.android_apps.keeper.recordimpl.domain.SaveTypedRecordHelper(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), viewModelCImpl.recordimplTypedRecordSaver(), viewModelCImpl.internetSyncFacade(), viewModelCImpl.commonSaveRecordToFolderHelper()), viewModelCImpl.typedRecordEditFieldStatesCreator(), viewModelCImpl.typedRecordEditStandardFieldStateCreator(), viewModelCImpl.recordEditFieldStatesUpdater(), viewModelCImpl.recordEditFieldStatesHelper(), viewModelCImpl.typedRecordSnapshotDataCreator(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));

          // An id without a case is treated as impossible. The AssertionError carries the
          // offending id so it appears in the failure.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one ViewModel component per ViewModel. Both savedStateHandle and viewModelLifecycle
   * must be set before build().
   */
  private static final class ViewModelCBuilder implements KeeperApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Throws NullPointerException straight away on a null handle, not later in build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same null check as savedStateHandle: a null lifecycle is rejected at the setter.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException if the setter was never called. A null can never reach here,
      // because the setter has already rejected it.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new ViewModelModule comes with every built component, so none of its state is shared
      // between ViewModels.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new ViewModelModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Component for a single View. It keeps the singleton, activity-retained and activity components
   * it hangs under, so their bindings can be reached.
   */
  private static final class ViewCImpl extends KeeperApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference in the same form as the other components.
     */
    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Collects the one required View, then creates a ViewCImpl under the given activity component.
   */
  private static final class ViewCBuilder implements KeeperApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view fails here with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view(...) was not called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }
  /**
   * Application-wide component. Each private method below builds its object fresh on every call
   * and keeps nothing, so two callers never share an instance unless the provider it delegates to
   * returns a shared one.
   */
  private static final class SingletonCImpl extends KeeperApp_HiltComponents.SingletonC {

    private final VersioningModule versioningModule;

    private final WorkModule workModule;

    private final ContextModule contextModule;
    /**
     * Module instances are held for the component's lifetime. The factory methods read these
     * fields on every call, so they must be set before any binding is requested.
     */
    private final ApplicationContextModule applicationContextModule;

    private final KeyManagerModule keyManagerModule;

    private final LoginStatusModule loginStatusModule;

    private final FileUploadModules fileUploadModules;

    private final SubfolderModule subfolderModule;

    private final BiModule biModule;

    private final TypedRecordCreatorModule typedRecordCreatorModule;

    private final EncryptionModule encryptionModule;

    private final PaymentHelperModule paymentHelperModule;

    private final PurchaseSyncModule purchaseSyncModule;

    private final AccountRecoveryModule accountRecoveryModule;

    private final ApiModule apiModule;

    private final UserLocalModule userLocalModule;

    private final FilesModule filesModule;

    private final DigitalAssetLinksModule digitalAssetLinksModule;

    private final RecordLaunchDependencyModule recordLaunchDependencyModule;

    private final DatabaseModule databaseModule;

    private final TwoFactorSingletonModule twoFactorSingletonModule;

    private final MasterPasswordUtilModule masterPasswordUtilModule;

    private final PasskeySingletonModule passkeySingletonModule;

    private final BusModule busModule;

    private final DialogModule dialogModule;

    /**
     * This field has the servicecallimpl.di type, while twoFactorModule2 has the di.twofactor
     * type. The two classes share a simple name, so check the fully qualified type before swapping
     * one for the other.
     */
    private final TwoFactorModule twoFactorModule;

    private final CacheModule cacheModule;

    private final ProfileModule profileModule;

    private final StringModule stringModule;

    private final NetworkStatusModule networkStatusModule;

    private final SuggestionModule suggestionModule;

    private final AuditModule auditModule;

    /**
     * Holds the di.twofactor module. In initialize its parameter is named twoFactorModuleParam,
     * not twoFactorModuleParam2, so the number suffixes of fields and parameters do not line up.
     */
    private final com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModule2;

    private final ThreadPoolModule threadPoolModule;

    private final RevertRecordsApiModule revertRecordsApiModule;

    private final CoroutineContextProviderModule coroutineContextProviderModule;

    private final ResourceModule resourceModule;

    private final AppAuthenticationParamsModule appAuthenticationParamsModule;

    private final AutofillApiSingletonModule autofillApiSingletonModule;

    private final MasterPasswordValidatorModule masterPasswordValidatorModule;

    private final HostProviderModule hostProviderModule;

    private final SettingsModule settingsModule;

    /**
     * Alias of this. It is handed to child builders and providers so they can reach singleton
     * bindings without holding the outer instance under another name.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * These Provider fields are not final, unlike the module fields, so they start as null and
     * must be assigned before the first call to the matching getter. Calling a getter before that
     * throws a NullPointerException from the .get() call.
     */
    private Provider<AssistedRegisterDeviceApiFactory> assistedRegisterDeviceApiFactoryProvider;

    private Provider<AssistedRegisterDeviceInRegionApiFactory> assistedRegisterDeviceInRegionApiFactoryProvider;

    private Provider<AssistedStartLoginApiFactory> assistedStartLoginApiFactoryProvider;

    private Provider<DeleteFileRecordWorker_AssistedFactory> deleteFileRecordWorker_AssistedFactoryProvider;

    private Provider<AccountRecoveryStatus> providesAccountRecoveryStatusProvider;

    private Provider<TypedRecordFileDownloadWorker_AssistedFactory> typedRecordFileDownloadWorker_AssistedFactoryProvider;

    private Provider<TypedRecordFileUploadWorker_AssistedFactory> typedRecordFileUploadWorker_AssistedFactoryProvider;

    private Provider<com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache> providesStandardOkHttpClientCacheProvider;

    private Provider<com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi> providesDeviceRenameApiProvider;

    private Provider<com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi> providesDeviceUpdateApiProvider;

    /**
     * Takes one instance of every module this component uses. The fields below copy them, and
     * initialize gets the same instances, so both paths see the same module objects.
     */
    private SingletonCImpl(AccountRecoveryModule accountRecoveryModuleParam, ApiModule apiModuleParam,
        AppAuthenticationParamsModule appAuthenticationParamsModuleParam,
        ApplicationContextModule applicationContextModuleParam, AuditModule auditModuleParam,
        AutofillApiSingletonModule autofillApiSingletonModuleParam, BiModule biModuleParam,
        BusModule busModuleParam, CacheModule cacheModuleParam, ContextModule contextModuleParam,
        CoroutineContextProviderModule coroutineContextProviderModuleParam, DatabaseModule databaseModuleParam,
        DialogModule dialogModuleParam, DigitalAssetLinksModule digitalAssetLinksModuleParam,
        EncryptionModule encryptionModuleParam, FileUploadModules fileUploadModulesParam,
        FilesModule filesModuleParam, HostProviderModule hostProviderModuleParam,
        KeyManagerModule keyManagerModuleParam, LoginStatusModule loginStatusModuleParam,
        MasterPasswordUtilModule masterPasswordUtilModuleParam,
        MasterPasswordValidatorModule masterPasswordValidatorModuleParam,
        NetworkStatusModule networkStatusModuleParam, PasskeySingletonModule passkeySingletonModuleParam,
        PaymentHelperModule paymentHelperModuleParam, ProfileModule profileModuleParam,
        PurchaseSyncModule purchaseSyncModuleParam,
        RecordLaunchDependencyModule recordLaunchDependencyModuleParam, ResourceModule resourceModuleParam,
        RevertRecordsApiModule revertRecordsApiModuleParam, SettingsModule settingsModuleParam,
        StringModule stringModuleParam, SubfolderModule subfolderModuleParam,
        SuggestionModule suggestionModuleParam, ThreadPoolModule threadPoolModuleParam,
        com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModuleParam,
        TwoFactorModule twoFactorModuleParam2, TwoFactorSingletonModule twoFactorSingletonModuleParam,
        TypedRecordCreatorModule typedRecordCreatorModuleParam, UserLocalModule userLocalModuleParam,
        VersioningModule versioningModuleParam, WorkModule workModuleParam) {
      this.contextModule = contextModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.auditModule = auditModuleParam;
      this.coroutineContextProviderModule = coroutineContextProviderModuleParam;
      this.keyManagerModule = keyManagerModuleParam;
      this.loginStatusModule = loginStatusModuleParam;
      this.resourceModule = resourceModuleParam;
      this.fileUploadModules = fileUploadModulesParam;
      this.accountRecoveryModule = accountRecoveryModuleParam;
      this.paymentHelperModule = paymentHelperModuleParam;
      this.purchaseSyncModule = purchaseSyncModuleParam;
      this.appAuthenticationParamsModule = appAuthenticationParamsModuleParam;
      this.databaseModule = databaseModuleParam;
      this.typedRecordCreatorModule = typedRecordCreatorModuleParam;
      this.stringModule = stringModuleParam;
      this.digitalAssetLinksModule = digitalAssetLinksModuleParam;
      this.networkStatusModule = networkStatusModuleParam;
      this.passkeySingletonModule = passkeySingletonModuleParam;
      this.apiModule = apiModuleParam;
      // Two different classes are both named TwoFactorModule. twoFactorModuleParam2
      // (servicecallimpl.di) goes into twoFactorModule, and twoFactorModuleParam (di.twofactor)
      // goes into twoFactorModule2. The types differ, so swapping them does not compile.
      this.twoFactorModule = twoFactorModuleParam2;
      this.cacheModule = cacheModuleParam;
      this.hostProviderModule = hostProviderModuleParam;
      this.busModule = busModuleParam;
      this.settingsModule = settingsModuleParam;
      this.encryptionModule = encryptionModuleParam;
      this.twoFactorSingletonModule = twoFactorSingletonModuleParam;
      this.recordLaunchDependencyModule = recordLaunchDependencyModuleParam;
      this.profileModule = profileModuleParam;
      this.filesModule = filesModuleParam;
      this.subfolderModule = subfolderModuleParam;
      this.workModule = workModuleParam;
      this.biModule = biModuleParam;
      this.autofillApiSingletonModule = autofillApiSingletonModuleParam;
      this.masterPasswordValidatorModule = masterPasswordValidatorModuleParam;
      // This is the di.twofactor TwoFactorModule, the first of the two TwoFactorModule parameters.
      this.twoFactorModule2 = twoFactorModuleParam;
      this.versioningModule = versioningModuleParam;
      this.revertRecordsApiModule = revertRecordsApiModuleParam;
      this.threadPoolModule = threadPoolModuleParam;
      this.suggestionModule = suggestionModuleParam;
      this.masterPasswordUtilModule = masterPasswordUtilModuleParam;
      this.dialogModule = dialogModuleParam;
      this.userLocalModule = userLocalModuleParam;
      // Runs last, after every module field is assigned, so providers created in initialize can
      // read those fields.
      initialize(accountRecoveryModuleParam, apiModuleParam, appAuthenticationParamsModuleParam,
          applicationContextModuleParam, auditModuleParam, autofillApiSingletonModuleParam, biModuleParam,
          busModuleParam, cacheModuleParam, contextModuleParam, coroutineContextProviderModuleParam,
          databaseModuleParam, dialogModuleParam, digitalAssetLinksModuleParam, encryptionModuleParam,
          fileUploadModulesParam, filesModuleParam, hostProviderModuleParam, keyManagerModuleParam,
          loginStatusModuleParam, masterPasswordUtilModuleParam, masterPasswordValidatorModuleParam,
          networkStatusModuleParam, passkeySingletonModuleParam, paymentHelperModuleParam, profileModuleParam,
          purchaseSyncModuleParam, recordLaunchDependencyModuleParam, resourceModuleParam,
          revertRecordsApiModuleParam, settingsModuleParam, stringModuleParam, subfolderModuleParam,
          suggestionModuleParam, threadPoolModuleParam, twoFactorModuleParam, twoFactorModuleParam2,
          twoFactorSingletonModuleParam, typedRecordCreatorModuleParam, userLocalModuleParam,
          versioningModuleParam, workModuleParam);
    }

    /**
     * Passes the application context through ContextModule, so this may not be the raw application
     * context. It is worked out again on every call.
     */
    private Context context() {
      return ContextModule_ProvidesContextFactory.providesContext(contextModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Unscoped: every call makes a new deleter around the current context().
     */
    private ContentProviderFileDeleter contentProviderFileDeleter() {
      return new ContentProviderFileDeleter(context());
    }

    private FileAttachmentDeletedAuditHelper fileAttachmentDeletedAuditHelper() {
      // Each audit helper gets whatever providesEventAuditor returns for auditModule on that call.
      // The three file audit helpers all get their auditor the same way.
      return new FileAttachmentDeletedAuditHelper(AuditModule_ProvidesEventAuditorFactory.providesEventAuditor(auditModule));
    }

    private ResourceProvider resourceProvider() {
      // Uses the application context directly, not context(). A change to ContextModule does not
      // affect resources.
      return ResourceModule_ProvideResourceProviderFactory.provideResourceProvider(resourceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private FileDownloadNotificationHelper fileDownloadNotificationHelper() {
      // Takes context() and resourceProvider(), each worked out on this call.
      return new FileDownloadNotificationHelper(context(), resourceProvider());
    }

    private FileAttachmentDownloadedAuditHelper fileAttachmentDownloadedAuditHelper() {
      return new FileAttachmentDownloadedAuditHelper(AuditModule_ProvidesEventAuditorFactory.providesEventAuditor(auditModule));
    }

    private DefaultFilesDownloadApi defaultFilesDownloadApi() {
      // Builds a new DefaultFilesDownloadApi on every call, from the result of keeperRestApi() at
      // that moment.
      return new DefaultFilesDownloadApi(keeperRestApi());
    }

    private FilesDownloadApi filesDownloadApi() {
      // Callers get the FilesDownloadApi interface, which the module supplies from the default
      // implementation. Code that needs a different implementation changes the module, not its
      // callers.
      return FilesModule_ProvideFilesDownloadApiFactory.provideFilesDownloadApi(defaultFilesDownloadApi());
    }

    private ContentProviderFileDownloader contentProviderFileDownloader() {
      return new ContentProviderFileDownloader(context());
    }

    private TypedRecordFileUploadWorker.FileUploadProvider fileUploadProvider() {
      // Gets the application context directly, as resourceProvider() does, not through
      // ContextModule.
      return FileUploadModules_ProvideFileUploadProviderFactory.provideFileUploadProvider(fileUploadModules, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private FileAttachmentUploadedAuditHelper fileAttachmentUploadedAuditHelper() {
      return new FileAttachmentUploadedAuditHelper(AuditModule_ProvidesEventAuditorFactory.providesEventAuditor(auditModule));
    }

    private RecordFileUploadNotificationHelper recordFileUploadNotificationHelper() {
      // Built the same way as the download notification helper: the current context() plus a new
      // resourceProvider().
      return new RecordFileUploadNotificationHelper(context(), resourceProvider());
    }

    /**
     * The unchecked and raw-type warnings come only from the Provider casts in the map below.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // Each key is the fully qualified class name of a worker. HiltWorkerFactory looks up the
      // factory by the class name WorkManager hands it, so moving or renaming one of these workers
      // without changing its key leaves that worker with no factory here. The raw Provider casts
      // are needed because generics are invariant: a Provider of a concrete assisted factory is
      // not a Provider of WorkerAssistedFactory<? extends ListenableWorker>. The provider fields
      // are read when this runs, so it must not be called before initialize has assigned them.
      // ImmutableMap.of throws on a null value and on a duplicate key.
      return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker", ((Provider) deleteFileRecordWorker_AssistedFactoryProvider), "com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker", ((Provider) typedRecordFileDownloadWorker_AssistedFactoryProvider), "com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker", ((Provider) typedRecordFileUploadWorker_AssistedFactoryProvider));
    }

    /**
     * Each call builds a new map and a new factory. Nothing here is cached, so callers that need
     * one shared factory must hold on to the result.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Each call makes its own RecordTypeLinkUtil. Nothing is shared between two
     * RecordTypeFieldUtils.
     */
    private RecordTypeFieldUtils recordTypeFieldUtils() {
      return new RecordTypeFieldUtils(new RecordTypeLinkUtil());
    }

    private EnforcementHelper enforcementHelper() {
      // Reads getSettingsInterface() on every call, so a new helper sees whatever settings object
      // that returns at that point.
      return new EnforcementHelper(getSettingsInterface(), context());
    }

    private RecordTypeEnforcementHelper recordTypeEnforcementHelper() {
      // Gets its own RecordTemplateProcessor, separate from the one recordTypeBuilder() makes.
      return new RecordTypeEnforcementHelper(new RecordTemplateProcessor(), enforcementHelper());
    }

    private RecordTypeBuilder recordTypeBuilder() {
      // Each call builds the whole chain again: a template processor, the login status from
      // loginStatusModule, and an enforcement helper with its settings and context.
      return new RecordTypeBuilder(new RecordTemplateProcessor(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(loginStatusModule), recordTypeEnforcementHelper());
    }

    /**
     * Builds a new RecordTypeLinkUtil each time. recordTypeFieldUtils() and recordTypeBuilder()
     * are resolved again on each call too.
     */
    private RecordTypeTemplateUtil recordTypeTemplateUtil() {
      return new RecordTypeTemplateUtil(recordTypeFieldUtils(), new RecordTypeLinkUtil(), recordTypeBuilder());
    }

    /**
     * recordTypeBuilder() is requested twice here, once inside recordTypeTemplateUtil() and once
     * directly. Both objects see the same builder only if that binding returns a shared instance.
     */
    private DefaultTypedRecordCreator defaultTypedRecordCreator() {
      return new DefaultTypedRecordCreator(recordTypeTemplateUtil(), recordTypeBuilder());
    }

    /**
     * Uses the Application object rather than the plain Context, together with the thumbnail temp
     * directory string from StringModule.
     */
    private ThumbnailCreator thumbnailCreator() {
      return new ThumbnailCreator(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), StringModule_ProvideDefaultThumbnailTempDirFactory.provideDefaultThumbnailTempDir(stringModule));
    }

    /**
     * A new HttpClientUtil is made for every consumer, for example the asset-link data source and
     * the BI API, so they don't share client state held by this wrapper.
     */
    private HttpClientUtil httpClientUtil() {
      return new HttpClientUtil(context());
    }

    /**
     * Asks NetworkStatusModule again on every call. The data source, both REST APIs and the BI API
     * each get whatever that module returns at that moment.
     */
    private NetworkStatus networkStatus() {
      return NetworkStatusModule_ProvideNetworkStatusFactory.provideNetworkStatus(networkStatusModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The response mapper is created inline. Only the HTTP client and network status are wired
     * from other bindings.
     */
    private DigitalAssetLinkDataSource digitalAssetLinkDataSource() {
      return new DigitalAssetLinkDataSource(httpClientUtil(), new DigitalAssetLinkDataResponseMapper(), networkStatus());
    }

    /**
     * The DAO comes from whatever database providesKeeperDatabase() returns when this is called.
     * Any reuse of that database depends on DatabaseModule.
     */
    private DigitalAssetLinkResultDao digitalAssetLinkResultDao() {
      return databaseModule.providesDigitalAssetLinkResultDao(databaseModule.providesKeeperDatabase());
    }

    /**
     * LocalUser is derived from the login status read at call time. A repository built before
     * login and one built after may hold different users.
     */
    private LocalUser localUser() {
      return loginStatusModule.providesLocalUser(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(loginStatusModule));
    }

    /**
     * The repository combines remote lookup, local DAO caching and the current user. Its inputs
     * are re-resolved each time it is constructed.
     */
    private DigitalAssetLinksRepositoryImpl digitalAssetLinksRepositoryImpl() {
      return new DigitalAssetLinksRepositoryImpl(digitalAssetLinkDataSource(), digitalAssetLinkResultDao(), localUser());
    }

    private DomainDownloader domainDownloader() {
      return new DomainDownloader(context());
    }

    private AssetStatementsMetaDataHelper assetStatementsMetaDataHelper() {
      return new AssetStatementsMetaDataHelper(context());
    }

    /**
     * Takes the repository through the digitalAssetLinksRepository() binding rather than calling
     * digitalAssetLinksRepositoryImpl() directly, so whatever that binding maps to is what is used
     * here.
     */
    private DefaultPackageNameToDomainHelper defaultPackageNameToDomainHelper() {
      return new DefaultPackageNameToDomainHelper(context(), domainDownloader(), assetStatementsMetaDataHelper(), digitalAssetLinksRepository(), new CoreUtilsFacade());
    }

    private PasskeyAfterLoginIntentApiImpl passkeyAfterLoginIntentApiImpl() {
      return new PasskeyAfterLoginIntentApiImpl(context());
    }

    /**
     * The command interface wraps getApiCommand() through ApiModule. Every JSON-based API below
     * pairs it with keeperJsonRestApi().
     */
    private ApiCommandInterface apiCommandInterface() {
      return ApiModule_ProvidesAPICommandFactory.providesAPICommand(apiModule, getApiCommand());
    }

    /**
     * Uses the JSON REST API plus command interface, unlike the key and account APIs below that
     * take only keeperRestApi().
     */
    private DefaultGetDeletedRecordsApi defaultGetDeletedRecordsApi() {
      return new DefaultGetDeletedRecordsApi(keeperJsonRestApi(), apiCommandInterface());
    }

    private DefaultGetEnterprisePublicKeyApi defaultGetEnterprisePublicKeyApi() {
      return new DefaultGetEnterprisePublicKeyApi(keeperRestApi());
    }

    private DefaultAccountRecoverySetupApi defaultAccountRecoverySetupApi() {
      return new DefaultAccountRecoverySetupApi(keeperRestApi());
    }

    private DefaultAccountRecoveryVerifyCodeApi defaultAccountRecoveryVerifyCodeApi() {
      return new DefaultAccountRecoveryVerifyCodeApi(keeperRestApi());
    }

    private DefaultAccountRecoveryVerifyPhraseApi defaultAccountRecoveryVerifyPhraseApi() {
      return new DefaultAccountRecoveryVerifyPhraseApi(keeperRestApi());
    }

    private DefaultAccountSummaryApi defaultAccountSummaryApi() {
      return new DefaultAccountSummaryApi(keeperRestApi());
    }

    private AddOneTimeShareApiDefault addOneTimeShareApiDefault() {
      return new AddOneTimeShareApiDefault(keeperRestApi());
    }

    private DefaultChangeMasterPasswordApi defaultChangeMasterPasswordApi() {
      return new DefaultChangeMasterPasswordApi(keeperRestApi());
    }

    private ExistingOneTimeShareApiDefault existingOneTimeShareApiDefault() {
      return new ExistingOneTimeShareApiDefault(keeperRestApi());
    }

    private DefaultGetDataKeyBackupApi defaultGetDataKeyBackupApi() {
      return new DefaultGetDataKeyBackupApi(keeperRestApi());
    }

    private DefaultGetDomainPasswordRulesApi defaultGetDomainPasswordRulesApi() {
      return new DefaultGetDomainPasswordRulesApi(keeperRestApi());
    }

    /**
     * Resolves messages through resourceProvider(). Both REST APIs and the BI API each get their
     * own provider instance.
     */
    private ApiResponseMessageProvider apiResponseMessageProvider() {
      return new ApiResponseMessageProvider(resourceProvider());
    }

    /**
     * Built from the plain Context. Both DefaultKeeperRestApi and DefaultKeeperJsonRestApi take
     * this provider, each getting a separate instance.
     */
    private DefaultKeeperRestApi.EncryptedRestServiceProvider encryptedRestServiceProvider() {
      return ApiModule_ProvidesEncryptedRestServiceProviderFactory.providesEncryptedRestServiceProvider(apiModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The device token model is read from the Context on each call. JSON commands and BI calls
     * each receive their own model through separate decorators.
     */
    private EncryptedDeviceTokenModel encryptedDeviceTokenModel() {
      return ApiModule_ProvidesEncryptedDeviceTokenModelFactory.providesEncryptedDeviceTokenModel(apiModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Shared shape for the JSON REST API and the BI API. Both attach the encrypted device token
     * through this decorator.
     */
    private JsonCommandDecorator jsonCommandDecorator() {
      return new JsonCommandDecorator(encryptedDeviceTokenModel());
    }

    /**
     * The JSON variant takes the command decorator and a response mapper, but no
     * AppAuthenticationParams.
     */
    private DefaultKeeperJsonRestApi defaultKeeperJsonRestApi() {
      return new DefaultKeeperJsonRestApi(apiResponseMessageProvider(), encryptedRestServiceProvider(), new RestResponseToApiResponseMapper(), jsonCommandDecorator(), networkStatus());
    }

    /**
     * The plain REST variant takes AppAuthenticationParams and no command decorator. Swapping it
     * with the JSON variant changes which of these reaches the request path.
     */
    private DefaultKeeperRestApi defaultKeeperRestApi() {
      return new DefaultKeeperRestApi(AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(appAuthenticationParamsModule), apiResponseMessageProvider(), encryptedRestServiceProvider(), networkStatus());
    }

    private DefaultMasterPasswordRecoveryVerificationV2Api defaultMasterPasswordRecoveryVerificationV2Api(
        ) {
      return new DefaultMasterPasswordRecoveryVerificationV2Api(keeperRestApi());
    }

    /**
     * Data key backup, key pair, purge, share and undelete all go through the JSON API and command
     * interface pair.
     */
    private DefaultSetDataKeyBackupApi defaultSetDataKeyBackupApi() {
      return new DefaultSetDataKeyBackupApi(keeperJsonRestApi(), apiCommandInterface());
    }

    private DefaultSetKeyPairApi defaultSetKeyPairApi() {
      return new DefaultSetKeyPairApi(keeperJsonRestApi(), apiCommandInterface());
    }

    /**
     * Uncached list API. cachingTwoFactorListApi2() wraps basicTwoFactorListApi() instead, so any
     * caching only applies through that wrapper.
     */
    private DefaultTwoFactorListApi defaultTwoFactorListApi() {
      return new DefaultTwoFactorListApi(keeperRestApi());
    }

    /**
     * The data cache comes from CacheModule. Results are kept only as long as that cache keeps
     * them.
     */
    private CachingTwoFactorListApi cachingTwoFactorListApi2() {
      return new CachingTwoFactorListApi(basicTwoFactorListApi(), CacheModule_ProvidesDataCacheFactory.providesDataCache(cacheModule));
    }

    /**
     * The BI API resolves its host from HostProviderModule and posts through the bus from
     * BusModule. It also reuses enforcementHelper(), the same binding used for the enforced
     * two-factor channels.
     */
    private DefaultKeeperBiApi defaultKeeperBiApi() {
      return new DefaultKeeperBiApi(networkStatus(), apiResponseMessageProvider(), HostProviderModule_ProvidesHostProviderFactory.providesHostProvider(hostProviderModule), httpClientUtil(), BusModule_ProvidesBusFactory.providesBus(busModule), enforcementHelper(), jsonCommandDecorator());
    }

    /**
     * The cacher keeps login responses using AppAuthenticationParams. It is reached through
     * loginResponseCacher() by the start-login and validate-auth-hash APIs.
     */
    private DefaultLoginResponseCacher defaultLoginResponseCacher() {
      return new DefaultLoginResponseCacher(AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(appAuthenticationParamsModule));
    }

    private DefaultPurgeDeletedRecordsApi defaultPurgeDeletedRecordsApi() {
      return new DefaultPurgeDeletedRecordsApi(keeperJsonRestApi(), apiCommandInterface());
    }

    /**
     * Device registration, both regional and default, needs the API client version from ApiModule
     * in addition to the REST API.
     */
    private DefaultRegisterDeviceApi defaultRegisterDeviceApi() {
      return new DefaultRegisterDeviceApi(keeperRestApi(), ApiModule_ProvidesApiClientVersionFactory.providesApiClientVersion(apiModule));
    }

    private DefaultRegisterDeviceInRegionApi defaultRegisterDeviceInRegionApi() {
      return new DefaultRegisterDeviceInRegionApi(keeperRestApi(), ApiModule_ProvidesApiClientVersionFactory.providesApiClientVersion(apiModule));
    }

    private DefaultResendCreateUserVerificationCodeApi defaultResendCreateUserVerificationCodeApi() {
      return new DefaultResendCreateUserVerificationCodeApi(keeperRestApi());
    }

    private DefaultSetEccKeyPairApi defaultSetEccKeyPairApi() {
      return new DefaultSetEccKeyPairApi(keeperRestApi());
    }

    private DefaultSetEnterpriseUserDataKeyApi defaultSetEnterpriseUserDataKeyApi() {
      return new DefaultSetEnterpriseUserDataKeyApi(keeperRestApi());
    }

    private DefaultSetReusedPasswordsApi defaultSetReusedPasswordsApi() {
      return new DefaultSetReusedPasswordsApi(keeperRestApi());
    }

    private DefaultShareAccountApi defaultShareAccountApi() {
      return new DefaultShareAccountApi(keeperJsonRestApi(), apiCommandInterface());
    }

    /**
     * Start login and auth hash validation both take loginResponseCacher(), so they share whatever
     * caching that binding provides.
     */
    private DefaultStartLoginApi defaultStartLoginApi() {
      return new DefaultStartLoginApi(keeperRestApi(), loginResponseCacher());
    }

    private DefaultTwoFactorAddApi defaultTwoFactorAddApi() {
      return new DefaultTwoFactorAddApi(keeperRestApi());
    }

    private DefaultTwoFactorAddValidateApi defaultTwoFactorAddValidateApi() {
      return new DefaultTwoFactorAddValidateApi(keeperRestApi());
    }

    private DefaultTwoFactorDeleteApi defaultTwoFactorDeleteApi() {
      return new DefaultTwoFactorDeleteApi(keeperRestApi());
    }

    private DefaultTwoFactorDuoStatusApi defaultTwoFactorDuoStatusApi() {
      return new DefaultTwoFactorDuoStatusApi(keeperRestApi());
    }

    private DefaultTwoFactorUpdateExpirationApi defaultTwoFactorUpdateExpirationApi() {
      return new DefaultTwoFactorUpdateExpirationApi(keeperRestApi());
    }

    private DefaultUndeleteRecordsApi defaultUndeleteRecordsApi() {
      return new DefaultUndeleteRecordsApi(keeperJsonRestApi(), apiCommandInterface());
    }

    private DefaultValidateAuthHashApi defaultValidateAuthHashApi() {
      return new DefaultValidateAuthHashApi(keeperRestApi(), loginResponseCacher());
    }

    private DefaultValidateCreateUserVerificationCodeApi defaultValidateCreateUserVerificationCodeApi(
        ) {
      return new DefaultValidateCreateUserVerificationCodeApi(keeperRestApi());
    }

    /**
     * Enforcement data comes from enforcementHelper(), the same binding the BI API uses.
     */
    private EnforcedTwoFactorChannelsImpl enforcedTwoFactorChannelsImpl() {
      return new EnforcedTwoFactorChannelsImpl(enforcementHelper());
    }

    private TwoFactorFeatureApiImpl twoFactorFeatureApiImpl() {
      return new TwoFactorFeatureApiImpl(context());
    }

    /**
     * Asks ApiModule for the API on each call, using the plain Context.
     */
    private API aPI() {
      return ApiModule_ProvideApiFactory.provideApi(apiModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The profile helper needs the API, the encrypter factory and the key manager. Each one is
     * resolved from its own module at call time.
     */
    private ProfileHelper profileHelper() {
      return ProfileModule_ProvidesProfileHelperFactory.providesProfileHelper(profileModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), aPI(), EncryptionModule_ProvidesAbstractEncrypterFactoryFactory.providesAbstractEncrypterFactory(encryptionModule), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(keyManagerModule));
    }

    /**
     * A new CoreUtilsFacade is made here, separate from the one given to
     * DefaultPackageNameToDomainHelper.
     */
    private PrivilegedAllowListHelper privilegedAllowListHelper() {
      return new PrivilegedAllowListHelper(context(), new CoreUtilsFacade());
    }

    /**
     * None of these private binding methods cache their result. A method that calls a constructor
     * directly returns a new instance on every call.
     */
    @SuppressWarnings("unchecked")
    private AndroidCallingAppInfoProvider androidCallingAppInfoProvider() {
      return new AndroidCallingAppInfoProvider(SingletonCImpl.this.privilegedAllowListHelper());
    }

    /**
     * Callers get the CallingAppInfoProvider interface as produced by the passkey module, with the
     * Android implementation passed in as its input.
     */
    @SuppressWarnings("unchecked")
    private CallingAppInfoProvider callingAppInfoProvider() {
      return PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory.providesCallingAppInfoProvider(passkeySingletonModule, androidCallingAppInfoProvider());
    }

    @SuppressWarnings("unchecked")
    private FileRecordRepositoryFileRecordProvider fileRecordRepositoryFileRecordProvider() {
      return new FileRecordRepositoryFileRecordProvider(getFileRecordRepository());
    }

    /**
     * The file-record repository from getFileRecordRepository is wrapped in the adapter that
     * RecordSearchDelegate expects, then handed to FilesModule.
     */
    @SuppressWarnings("unchecked")
    private RecordSearchDelegate.RecordSearchFileRecordProvider recordSearchFileRecordProvider(
        ) {
      return FilesModule_ProvidesRecordSearchFileRecordProviderFactory.providesRecordSearchFileRecordProvider(filesModule, fileRecordRepositoryFileRecordProvider());
    }

    @SuppressWarnings("unchecked")
    private SubfolderRepository subfolderRepository() {
      // Receives the application Context from Hilt's ApplicationContextModule, not an Activity
      // context, so the repository cannot hold an Activity alive.
      return SubfolderModule_ProvidesSubfolderRepositoryFactory.providesSubfolderRepository(subfolderModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private DefaultExcludedCredentialsHelper defaultExcludedCredentialsHelper() {
      // A new RecordDaoFacade is built for each helper. No facade instance is shared between
      // bindings in this component.
      return new DefaultExcludedCredentialsHelper(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(coroutineContextProviderModule), new RecordDaoFacade(), getPasskeyFieldChecker());
    }

    @SuppressWarnings("unchecked")
    private ExcludedCredentialsHelper excludedCredentialsHelper() {
      return PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory.providesExcludedCredentialsHelper(passkeySingletonModule, defaultExcludedCredentialsHelper());
    }

    @SuppressWarnings("unchecked")
    private WorkManager workManager() {
      // Each call goes back through WorkModule with the application Context. Whatever WorkModule
      // returns is passed on unchanged.
      return WorkModule_ProvidesWorkManagerFactory.providesWorkManager(workModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @SuppressWarnings("unchecked")
    private DefaultFilesAddApi defaultFilesAddApi() {
      // Several REST-backed APIs (files add, delete account, revert records, two-factor validate
      // and push) are built on the result of keeperRestApi.
      return new DefaultFilesAddApi(SingletonCImpl.this.keeperRestApi());
    }

    @SuppressWarnings("unchecked")
    private FilesAddApi filesAddApi() {
      return FilesModule_ProvideFilesAddApiFactory.provideFilesAddApi(defaultFilesAddApi());
    }

    @SuppressWarnings("unchecked")
    private RecordAuthorizationCheckerImpl recordAuthorizationCheckerImpl() {
      return new RecordAuthorizationCheckerImpl(digitalAssetLinksRepository());
    }

    @SuppressWarnings("unchecked")
    private RecordAuthorizationChecker recordAuthorizationChecker() {
      // The autofill path uses this checker, which wraps the digital asset links repository.
      return AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory.providesRecordAuthorizationChecker(autofillApiSingletonModule, recordAuthorizationCheckerImpl());
    }

    private DefaultAddRecordAuthorizationRecordDao defaultAddRecordAuthorizationRecordDao() {
      return new DefaultAddRecordAuthorizationRecordDao(new RecordDaoFacade());
    }

    @SuppressWarnings("unchecked")
    private AddRecordAuthorization.AddRecordAuthorizationRecordDao addRecordAuthorizationRecordDao(
        ) {
      return AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory.providesAddRecordAuthorizationRecordDao(autofillApiSingletonModule, defaultAddRecordAuthorizationRecordDao());
    }

    @SuppressWarnings("unchecked")
    private DeleteAccountImpl deleteAccountImpl() {
      return new DeleteAccountImpl(SingletonCImpl.this.keeperRestApi());
    }

    @SuppressWarnings("unchecked")
    private DeleteAccountApi deleteAccountApi() {
      return DeleteAccountModule_ProvidesDeleteAccountApiFactory.providesDeleteAccountApi(deleteAccountImpl());
    }

    @SuppressWarnings("unchecked")
    private TotpEmitter totpEmitter() {
      // TotpGenerator and TotpRefreshCalculator are built fresh for each emitter, so no state
      // carries over between emitters.
      return TwoFactorModule_ProvidesTotpEmitterFactory.providesTotpEmitter(twoFactorModule2, new TotpGenerator(), new TotpRefreshCalculator());
    }

    @SuppressWarnings("unchecked")
    private RecordTotpHelper recordTotpHelper() {
      return new RecordTotpHelper(new OtpUriParser(), recordTypeFieldUtils());
    }

    @SuppressWarnings("unchecked")
    private TwoFactorCodesMapper twoFactorCodesMapper() {
      // The mapper builds its own RecordTotpHelper, and with it a new OtpUriParser, on every call.
      return new TwoFactorCodesMapper(recordTotpHelper());
    }

    @SuppressWarnings("unchecked")
    private TwoFactorCodesDataSource twoFactorCodesDataSource() {
      return new TwoFactorCodesDataSource(new RecordDaoFacade(), twoFactorCodesMapper());
    }

    @SuppressWarnings("unchecked")
    private TwoFactorCodesRepository twoFactorCodesRepository() {
      // twoFactorCodesMapper() is called here and again inside twoFactorCodesDataSource(). The
      // repository and its data source therefore get two separate mapper instances.
      return TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory.providesTwoFactorCodesRepository(twoFactorModule2, twoFactorCodesMapper(), twoFactorCodesDataSource());
    }

    @SuppressWarnings("unchecked")
    private MayUserAddTotpUseCase mayUserAddTotpUseCase() {
      // Each call creates a new AccountPlan and a whole new two-factor codes repository chain.
      return TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory.providesMayUserAddTotpUseCase(twoFactorModule2, new AccountPlan(), twoFactorCodesRepository());
    }

    @SuppressWarnings("unchecked")
    private DefaultRevertRecordsApi defaultRevertRecordsApi() {
      return new DefaultRevertRecordsApi(SingletonCImpl.this.keeperRestApi());
    }

    @SuppressWarnings("unchecked")
    private RevertRecordsApi revertRecordsApi() {
      return RevertRecordsApiModule_ProvidesRevertRecordsApiFactory.providesRevertRecordsApi(revertRecordsApiModule, defaultRevertRecordsApi());
    }

    @SuppressWarnings("unchecked")
    private GetFaviconsUseCase getFaviconsUseCase() {
      // VersioningModule's method is called directly on the module instance rather than through a
      // static Factory helper. The module field must therefore be non-null before this runs.
      return versioningModule.providesFavIconUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @SuppressWarnings("unchecked")
    private SuggestionsDataSource suggestionsDataSource() {
      // The suggestions source takes both the application Context and the shared HTTP client
      // utility.
      return SuggestionModule_ProvidesSuggestionsDataSourceFactory.providesSuggestionsDataSource(suggestionModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), httpClientUtil());
    }

    @SuppressWarnings("unchecked")
    private MasterPasswordUtil masterPasswordUtil() {
      return MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory.providesMasterPasswordUtil(masterPasswordUtilModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @SuppressWarnings("unchecked")
    private DefaultTwoFactorValidateApi defaultTwoFactorValidateApi() {
      return new DefaultTwoFactorValidateApi(SingletonCImpl.this.keeperRestApi());
    }

    @SuppressWarnings("unchecked")
    private TwoFactorValidateApi twoFactorValidateApi() {
      // Uses twoFactorModule (servicecallimpl.di), not twoFactorModule2. The two hold different
      // module classes.
      return TwoFactorModule_ProvidesTwoFactorValidateApiFactory.providesTwoFactorValidateApi(twoFactorModule, defaultTwoFactorValidateApi());
    }

    @SuppressWarnings("unchecked")
    private DefaultTwoFactorSendPushApi defaultTwoFactorSendPushApi() {
      return new DefaultTwoFactorSendPushApi(SingletonCImpl.this.keeperRestApi());
    }

    @SuppressWarnings("unchecked")
    private TwoFactorSendPushApi twoFactorSendPushApi() {
      return TwoFactorModule_ProvidesTwoFactorSendPushApiFactory.providesTwoFactorSendPushApi(twoFactorModule, defaultTwoFactorSendPushApi());
    }

    @SuppressWarnings("unchecked")
    private DialCodeProvider dialCodeProvider() {
      // The dial-code provider depends only on the application Context and the two-factor
      // singleton module.
      return TwoFactorSingletonModule_ProvidesDialCodeProviderFactory.providesDialCodeProvider(twoFactorSingletonModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only the ten Provider fields are set here. The module parameters are accepted but none of
     * them is stored by this method.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AccountRecoveryModule accountRecoveryModuleParam,
        final ApiModule apiModuleParam, final AppAuthenticationParamsModule appAuthenticationParamsModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final AuditModule auditModuleParam,
        final AutofillApiSingletonModule autofillApiSingletonModuleParam,
        final BiModule biModuleParam, final BusModule busModuleParam,
        final CacheModule cacheModuleParam, final ContextModule contextModuleParam,
        final CoroutineContextProviderModule coroutineContextProviderModuleParam,
        final DatabaseModule databaseModuleParam, final DialogModule dialogModuleParam,
        final DigitalAssetLinksModule digitalAssetLinksModuleParam,
        final EncryptionModule encryptionModuleParam, final FileUploadModules fileUploadModulesParam,
        final FilesModule filesModuleParam, final HostProviderModule hostProviderModuleParam,
        final KeyManagerModule keyManagerModuleParam,
        final LoginStatusModule loginStatusModuleParam,
        final MasterPasswordUtilModule masterPasswordUtilModuleParam,
        final MasterPasswordValidatorModule masterPasswordValidatorModuleParam,
        final NetworkStatusModule networkStatusModuleParam,
        final PasskeySingletonModule passkeySingletonModuleParam,
        final PaymentHelperModule paymentHelperModuleParam,
        final ProfileModule profileModuleParam, final PurchaseSyncModule purchaseSyncModuleParam,
        final RecordLaunchDependencyModule recordLaunchDependencyModuleParam,
        final ResourceModule resourceModuleParam,
        final RevertRecordsApiModule revertRecordsApiModuleParam,
        final SettingsModule settingsModuleParam, final StringModule stringModuleParam,
        final SubfolderModule subfolderModuleParam,
        final SuggestionModule suggestionModuleParam, final ThreadPoolModule threadPoolModuleParam,
        final com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModuleParam,
        final TwoFactorModule twoFactorModuleParam2,
        final TwoFactorSingletonModule twoFactorSingletonModuleParam,
        final TypedRecordCreatorModule typedRecordCreatorModuleParam,
        final UserLocalModule userLocalModuleParam, final VersioningModule versioningModuleParam,
        final WorkModule workModuleParam) {
      // The integer is the key the SwitchingProvider uses to pick which binding to build, from 0
      // to 9 here. Each field must keep the same key, or it will hand out a different type.
      // SingleCheck remembers the first value without locking, so two threads asking at the same
      // moment may each build one.
      this.deleteFileRecordWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.typedRecordFileDownloadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      this.typedRecordFileUploadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      // This is the only binding here wrapped in DoubleCheck, which locks on first access so that
      // every caller gets the same AccountRecoveryStatus instance. Changing it to SingleCheck
      // would allow more than one instance under concurrent first access.
      this.providesAccountRecoveryStatusProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.assistedRegisterDeviceApiFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      this.assistedRegisterDeviceInRegionApiFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      this.assistedStartLoginApiFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      // Bindings scoped @Singleton in their modules: one instance each, as for case 3.
      this.providesStandardOkHttpClientCacheProvider = DoubleCheck.provider(new SwitchingProvider<com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache>(singletonCImpl, 7));
      this.providesDeviceRenameApiProvider = DoubleCheck.provider(new SwitchingProvider<com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi>(singletonCImpl, 8));
      this.providesDeviceUpdateApiProvider = DoubleCheck.provider(new SwitchingProvider<com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi>(singletonCImpl, 9));
    }

    @Override
    public void injectKeeperApp(KeeperApp keeperApp) {
      // Member injection of the application object is delegated to injectKeeperApp2.
      injectKeeperApp2(keeperApp);
    }

    @Override
    public LoginStatusInterface getLoginStatusInterface() {
      // The login status is built first and passed into the interface factory. Every call asks the
      // module for both again, so two callers only share state if the module returns the same
      // objects.
      return LoginStatusModule_ProvidesLoginStatusInterfaceFactory.providesLoginStatusInterface(loginStatusModule, LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(loginStatusModule));
    }

    @Override
    public AccountRecoveryStatus getAccountRecoveryStatus() {
      // This is one of the few getters that goes through a stored Provider instead of building its
      // result inline. Whether two calls return the same object depends on that Provider, not on
      // this method.
      return providesAccountRecoveryStatusProvider.get();
    }

    @Override
    public PaymentHelperInterface getPaymentHelperInterface() {
      return PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(paymentHelperModule);
    }

    @Override
    public PurchaseSyncInterface getPurchaseSyncInterface() {
      return PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory.providesPurchaseSyncInterface(purchaseSyncModule);
    }

    @Override
    public APICommand getApiCommand() {
      // A new APICommand is created on each call, taking fresh authentication parameters from the
      // module. Callers should not expect two calls to return the same command.
      return new APICommand(AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(appAuthenticationParamsModule));
    }

    @Override
    public FileRecordRepository getFileRecordRepository() {
      // A new repository is created on each call around the database the module provides.
      return new FileRecordRepository(databaseModule.providesKeeperDatabase());
    }

    @Override
    public TypedRecordCreator getCreateTypedRecord() {
      return TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory.providesTypedRecordCreator(typedRecordCreatorModule, defaultTypedRecordCreator());
    }

    @Override
    public FilesHelper getFilesHelper() {
      // FilesHelper gets the Application object, while getTypedRecordCipherInputStreamProvider
      // also passes context(). The two are obtained from different calls and need not be the same
      // object.
      return new FilesHelper(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), thumbnailCreator(), StringModule_ProvideDefaultThumbnailTempDirFactory.provideDefaultThumbnailTempDir(stringModule));
    }

    @Override
    public TypedRecordCipherInputStreamProvider getTypedRecordCipherInputStreamProvider() {
      // Each call builds a new FilesHelper and a new FileRecordRepository through the entry points
      // above. It also asks the login status module again, so this provider shares none of those
      // objects with earlier callers unless the module itself returns the same instance.
      return new TypedRecordCipherInputStreamProvider(context(), getFilesHelper(), getFileRecordRepository(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(loginStatusModule));
    }

    @Override
    public RecordFileUploadAllowedLogic getRecordFileUploadAllowedLogic() {
      // A new AccountTypeFacade is created for each logic instance, so account type lookups are
      // not shared between callers of this getter.
      return new RecordFileUploadAllowedLogic(new AccountTypeFacade(), enforcementHelper());
    }

    @Override
    public DigitalAssetLinksRepository digitalAssetLinksRepository() {
      return DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory.providesDigitalAssetLinksRepository(digitalAssetLinksModule, digitalAssetLinksRepositoryImpl());
    }

    @Override
    public PackageNameToDomainHelper packageNameToDomainHelper() {
      return DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory.providesPackageNameToDomainHelper(digitalAssetLinksModule, defaultPackageNameToDomainHelper());
    }

    @Override
    public PasskeyAfterLoginIntentApi getPasskeyAfterLoginIntentApi() {
      return PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory.providesPasskeyAfterLoginIntentApi(passkeySingletonModule, passkeyAfterLoginIntentApiImpl());
    }

    @Override
    public PasskeyFieldHelperProvider getPasskeyFieldChecker() {
      // A new DefaultPasskeyFieldHelperProvider is passed in on each call, and the module decides
      // what is returned from it.
      return PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory.providesPasskeyFieldChecker(passkeySingletonModule, new DefaultPasskeyFieldHelperProvider());
    }

    @Override
    public AssistedRegisterDeviceApiFactoryProvider getRegisterDeviceApiFactoryProvider() {
      // The assisted factory comes from the stored Provider and is passed to the module, which
      // turns it into the provider interface callers see. The same pattern is used for region
      // registration and start login below.
      return RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory.providesAssistedRegisterDeviceApiFactoryProvider(assistedRegisterDeviceApiFactoryProvider.get());
    }

    @Override
    public AssistedRegisterDeviceInRegionApiFactoryProvider getRegisterDeviceInRegionApiFactoryProvider(
        ) {
      return RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory.providesAssistedRegisterDeviceInRegionApiFactoryProvider(assistedRegisterDeviceInRegionApiFactoryProvider.get());
    }

    @Override
    public AssistedStartLoginApiFactoryProvider getStartLoginApiFactoryProvider() {
      return StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory.providesAssistedStartLoginApiFactoryProvider(assistedStartLoginApiFactoryProvider.get());
    }

    @Override
    public GetDeletedRecordsApi getDeletedRecordsApi() {
      return DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory.provideGetDeletedRecordsApi(defaultGetDeletedRecordsApi());
    }

    @Override
    public GetEnterprisePublicKeyApi basicGetEnterprisePublicKeyApi() {
      return GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory.providesGetEnterprisePublicKey(defaultGetEnterprisePublicKeyApi());
    }

    @Override
    public GetEnterprisePublicKeyApi cachingGetEnterprisePublicKeyApi() {
      // The caching wrapper is handed whatever basicGetEnterprisePublicKeyApi() returns at this
      // call. Nothing here keeps the wrapper, so each call goes through both factories again.
      // Whatever cache a caller relies on must be held by the caller or inside the module.
      return GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory.providesCachingGetEnterprisePublicKey(basicGetEnterprisePublicKeyApi(), getSettingsInterface());
    }

    @Override
    public AccountRecoverySetupApi getAccountRecoverySetupApi() {
      return AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory.providesAccountRecoverySetupApi(defaultAccountRecoverySetupApi());
    }

    @Override
    public AccountRecoveryVerifyCodeApi getAccountRecoveryVerifyCodeApi() {
      return AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory.providesAccountRecoveryVerifyCodeApi(defaultAccountRecoveryVerifyCodeApi());
    }

    @Override
    public AccountRecoveryVerifyPhraseApi getAccountRecoveryVerifyPhraseApi() {
      return AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory.providesAccountRecoveryVerifyPhraseApi(defaultAccountRecoveryVerifyPhraseApi());
    }

    @Override
    public AccountSummaryApi basicAccountSummaryApi() {
      return AccountModule_ProvidesBasicAccountSummaryApiFactory.providesBasicAccountSummaryApi(defaultAccountSummaryApi());
    }

    @Override
    public AccountSummaryApi cachingAccountSummaryApi() {
      // The basic account summary API is wrapped together with the application context. Each call
      // builds a fresh basic API first, so the wrapper and basicAccountSummaryApi() callers never
      // share that instance through this method.
      return AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory.providesCachingGetEnterprisePublicKey(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), basicAccountSummaryApi());
    }

    @Override
    public AddOneTimeShareApi getAddOneTimeShareApi() {
      return OneTimeShareModule_ProvidesAddOneTimeShareApiFactory.providesAddOneTimeShareApi(addOneTimeShareApiDefault());
    }

    @Override
    public ChangeMasterPasswordApi getChangeMasterPasswordApi() {
      // Change master password is obtained through the default change master password module,
      // wrapping the default implementation.
      return DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory.providesGetEnterprisePublicKey(defaultChangeMasterPasswordApi());
    }

    @Override
    public ExistingOneTimeShareApi getExistingOneTimeShareApi() {
      return OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory.providesExistingOneTimeShareApi(existingOneTimeShareApiDefault());
    }

    @Override
    public GetDataKeyBackupApi getDataKeyBackupApi() {
      return AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory.providesGetDataKeyBackupApi(defaultGetDataKeyBackupApi());
    }

    @Override
    public GetDomainPasswordRulesApi getGetDomainPasswordRulesApi() {
      return PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory.providesGetDomainPasswordRulesApi(defaultGetDomainPasswordRulesApi());
    }

    @Override
    public KeeperJsonRestApi keeperJsonRestApi() {
      return KeeperRestModule_ProvidesKeeperJsonRestApiFactory.providesKeeperJsonRestApi(defaultKeeperJsonRestApi());
    }

    @Override
    public KeeperRestApi keeperRestApi() {
      return KeeperRestModule_ProvidesKeeperRestApiFactory.providesKeeperRestApi(defaultKeeperRestApi());
    }

    @Override
    public MasterPasswordRecoveryVerificationV2Api getMasterPasswordRecoveryVerificationV2Api(
        ) {
      return AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory.providesMasterPasswordRecoveryVerificationV2Api(defaultMasterPasswordRecoveryVerificationV2Api());
    }

    @Override
    public RecordAddApi recordAddApi() {
      // Record adding is built on top of keeperJsonRestApi(), so any change to how the JSON REST
      // API is provided also changes the API used to add records.
      return RecordModule_ProvideFilesAddApiFactory.provideFilesAddApi(keeperJsonRestApi());
    }

    @Override
    public SetDataKeyBackupApi setDataKeyBackupApi() {
      return SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory.provideSetDataKeyBackupApi(defaultSetDataKeyBackupApi());
    }

    @Override
    public SetKeyPairApi getSetKeyPairApi() {
      return SetKeyPairApiModule_ProvideSetKeyPairApiFactory.provideSetKeyPairApi(defaultSetKeyPairApi());
    }

    @Override
    public TwoFactorListApi basicTwoFactorListApi() {
      return TwoFactorModule_ProvidesBasicTwoFactorListApiFactory.providesBasicTwoFactorListApi(twoFactorModule, defaultTwoFactorListApi());
    }

    @Override
    public TwoFactorListApi cachingTwoFactorListApi() {
      // The caching two factor list API is built from cachingTwoFactorListApi2(), not from
      // basicTwoFactorListApi(). Changing basicTwoFactorListApi() therefore does not change what
      // this wrapper receives.
      return TwoFactorModule_ProvidesCachingTwoFactorListApiFactory.providesCachingTwoFactorListApi(twoFactorModule, cachingTwoFactorListApi2());
    }

    @Override
    public KeeperBiApi keeperJsonBiApi() {
      // The BI API is produced by the API module from the default implementation, through the same
      // module as loginResponseCacher().
      return ApiModule_ProvideKeeperJsonApiFactory.provideKeeperJsonApi(apiModule, defaultKeeperBiApi());
    }

    @Override
    public LoginResponseCacher loginResponseCacher() {
      // The module receives the default login response cacher each time this is called. Whether
      // cached login responses survive between calls depends on what the module returns.
      return ApiModule_ProvidesLoginResponseCacherFactory.providesLoginResponseCacher(apiModule, defaultLoginResponseCacher());
    }

    /**
     * An empty set contributes no override, so the library default for the fragment context
     * behaviour stays in effect. Adding more than one element makes the set ambiguous.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder bound to this singleton. Separate activity-retained
     * components therefore share the same singleton bindings.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new builder, so every service gets its own ServiceC instance whose
     * parent is this singleton.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Each getter in this group runs its module's provider method again on every call, passing a
     * freshly built default implementation. Nothing here stores the result between calls.
     */
    @Override
    public PurgeDeletedRecordsApi getPurgeDeletedRecordsApi() {
      return DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory.provideDefaultPurgeDeletedRecordsApi(defaultPurgeDeletedRecordsApi());
    }

    @Override
    public RegisterDeviceApi getRegisterDeviceApi() {
      return RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory.providesRegisterDeviceApi(defaultRegisterDeviceApi());
    }

    @Override
    public RegisterDeviceInRegionApi getRegisterDeviceInRegionApi() {
      return RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory.providesRegisterDeviceInRegionApi(defaultRegisterDeviceInRegionApi());
    }

    @Override
    public ResendCreateUserVerificationCodeApi getResendCreateUserVerificationCodeApi() {
      return UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory.providesResendCreateUserVerificationCodeApi(defaultResendCreateUserVerificationCodeApi());
    }

    @Override
    public SetEccKeyPairApi setEccKeyPairApi() {
      return SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory.provideSetEccKeyPairApi(defaultSetEccKeyPairApi());
    }

    @Override
    public SetEnterpriseUserDataKeyApi getSetEnterpriseUserDataKeyApi() {
      return SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory.providesSetEnterpriseUserDataKeyApi(defaultSetEnterpriseUserDataKeyApi());
    }

    @Override
    public SetReusedPasswordsApi getSetReusedPasswordsApi() {
      return SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory.providesSetReusedPasswordsApi(defaultSetReusedPasswordsApi());
    }

    @Override
    public ShareAccountApi getShareAccountApi() {
      return ShareAccountApiModule_ProvidesShareAccountApiFactory.providesShareAccountApi(defaultShareAccountApi());
    }

    @Override
    public StartLoginApi getStartLoginApi() {
      return StartLoginApiModule_ProvidesStartLoginApiFactory.providesStartLoginApi(defaultStartLoginApi());
    }

    /**
     * The two-factor provider methods take the module instance as their first argument, unlike the
     * static ones above. For that reason twoFactorModule must be non-null before any of these
     * getters run.
     */
    @Override
    public TwoFactorAddApi getTwoFactorAddApi() {
      return TwoFactorModule_ProvidesTwoFactorAddApiFactory.providesTwoFactorAddApi(twoFactorModule, defaultTwoFactorAddApi());
    }

    @Override
    public TwoFactorAddValidateApi getTwoFactorAddValidateApi() {
      return TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory.providesTwoFactorAddValidateApi(twoFactorModule, defaultTwoFactorAddValidateApi());
    }

    @Override
    public TwoFactorDeleteApi getTwoFactorDeleteApi() {
      return TwoFactorModule_ProvidesTwoFactorDeleteApiFactory.providesTwoFactorDeleteApi(twoFactorModule, defaultTwoFactorDeleteApi());
    }

    @Override
    public TwoFactorDuoStatusApi getTwoFactorDuoStatusApi() {
      return TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory.providesTwoFactorDuoStatusApi(twoFactorModule, defaultTwoFactorDuoStatusApi());
    }

    @Override
    public TwoFactorUpdateExpirationApi getTwoFactorUpdateExpirationApi() {
      return TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory.providesTwoFactorUpdateExpirationApi(twoFactorModule, defaultTwoFactorUpdateExpirationApi());
    }

    @Override
    public UndeleteRecordsApi getUndeleteRecordsApi() {
      return DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory.providesUndeleteRecordsApi(defaultUndeleteRecordsApi());
    }

    @Override
    public ValidateAuthHashApi validateAuthHashApi() {
      return ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory.providesValidateAuthHashApi(defaultValidateAuthHashApi());
    }

    @Override
    public ValidateCreateUserVerificationCodeApi getValidateCreateUserVerificationCodeApi() {
      return UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory.providesDefaultValidateCreateUserVerificationCodeApi(defaultValidateCreateUserVerificationCodeApi());
    }

    /**
     * Builds the context and the encrypter factory anew on every call, then hands both to
     * settingsModule together with the module itself.
     */
    @Override
    public SettingsInterface getSettingsInterface() {
      return SettingsModule_ProvidesSettingsInterfaceFactory.providesSettingsInterface(settingsModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), EncryptionModule_ProvidesAbstractEncrypterFactoryFactory.providesAbstractEncrypterFactory(encryptionModule));
    }

    /**
     * Both two-factor singleton getters go through twoFactorSingletonModule, so that module must
     * be set before either is called.
     */
    @Override
    public EnforcedTwoFactorChannels getEnforcedTwoFactorChannels() {
      return TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory.providesEnforcedTwoFactorChannels(twoFactorSingletonModule, enforcedTwoFactorChannelsImpl());
    }

    @Override
    public TwoFactorFeatureApi getTwoFactorSetupFrequency() {
      return TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory.providesTwoFactorSetupFrequencyApi(twoFactorSingletonModule, twoFactorFeatureApiImpl());
    }

    /**
     * Read through GetMasterPasswordAuthenticationSequenceProvider: biometrics first, then the
     * manual master password dialog.
     */
    @Override
    public com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface getReAuthenticationSequence() {
      return com.peldenia.android_apps.keeper.login.di.MasterPasswordAuthenticationDialogModule_ProvideAuthenticationSequenceFactory.proxyProvideAuthenticationSequence(new com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceImpl(new com.peldenia.android_apps.keeper.enforcementimpl.granular.GranularEnforcementsHelperReAuthImpl(new com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper(getSettingsInterface(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)), getSettingsInterface())));
    }

    // Entry points read through EntryPointAccessors by classes Hilt does not inject. Each binding
    // is built from its module method or @Inject constructor, unscoped, like the getters above.
    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi getGetAmIShareAdminApi() {
      return getAmIShareAdminApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.bi.LogEventsApi logEventsApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.BIModule.INSTANCE.providesLogEventsApi(defaultLogEventsApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi singularApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.BIModule.INSTANCE.providesSingularApi(defaultSingularApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.enterprise.UpdateSecurityDataApi updateSecurityApi() {
      return updateSecurityDataApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache getCloneCodeCache() {
      return cloneCodeCache();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.registration.CreateUserSsoApi createUserSsoApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.RegistrationModule.INSTANCE.providesCreateUserSsoApi(defaultCreateUserSsoApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi getCredentialManagerImportIntentApi() {
      return credentialManagerImportIntentApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi getDeviceManagementApi() {
      return deviceManagementApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi getDeviceRenameApi() {
      // @Singleton in DeviceRenameModule.
      return providesDeviceRenameApiProvider.get();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi getDeviceUpdateApi() {
      // @Singleton in DeviceUpdateModule.
      return providesDeviceUpdateApiProvider.get();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager getEcAwareCryptoManager() {
      return ecAwareCryptoManager();
    }

    @Override
    public com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker getEcOnlyAccountChecker() {
      return ecOnlyAccountChecker();
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.EnterpriseEnforcementSaver enterpriseEnforcementSaver() {
      return enterpriseEnforcementSaverImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.auditevent.EventAuditor eventAuditor() {
      return AuditModule_ProvidesEventAuditorFactory.providesEventAuditor(singletonCImpl.auditModule);
    }

    @Override
    public com.peldenia.android_apps.keeper.common.reference.FragmentCreator getFragmentCreator() {
      return fragmentCreator();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations.GetSaltAndIterationsApi getSaltAndIterationsApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.GetSaltAndIterationsApiModule.INSTANCE.providesGetSaltAndIterationsApi(defaultGetSaltAndIterationsApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi getGetShareObjectsApi() {
      return getShareObjectsApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.sso.GetSsoServiceProviderApi getSsoServiceProviderApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.SsoApiModule.INSTANCE.provideGetSsoServiceProviderApi(defaultGetSsoServiceProviderApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi getGetStartedActivityIntentApi() {
      return getStartedActivityIntentApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper getGetStartedTaskDataHelper() {
      return getStartedTaskDataHelper();
    }

    @Override
    public com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper getStartedUserSettingsHelper() {
      return getStartedUserSettingsHelperImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth granularEnforcementsHelperReAuth() {
      return granularEnforcementsHelperReAuthImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade getInternetSyncFacade() {
      return internetSyncFacade();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.logout.LogoutV3Api logoutV3Api() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.LogoutApiModule.INSTANCE.providesLogoutV3Api(defaultLogoutV3Api());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi getMarkNotificationReadApi() {
      return markNotificationReadApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil getMasterPasswordUtil() {
      return singletonCImpl.masterPasswordUtil();
    }

    @Override
    public com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache standardOkHttpClientCache() {
      // @Singleton in HttpModuleDi: one shared cache for the whole app.
      return providesStandardOkHttpClientCacheProvider.get();
    }

    @Override
    public com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache noOpOkHttpClientCache() {
      return new com.peldenia.android_apps.keeper.httpapi.di.HttpModuleDi().providesNoOpOkHttpClientCache();
    }

    @Override
    public com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider getPassphraseWordListProvider() {
      return passphraseWordListProvider();
    }

    @Override
    public com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi getPasswordGeneratorIntentApi() {
      return passwordGeneratorIntentApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi getPasswordImportIntentApi() {
      return passwordImportIntentApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler getPasswordImportResultHandler() {
      return passwordImportResultHandler();
    }

    @Override
    public com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi getRecordFeatureApi() {
      return RecordFeatureModule_ProvidesRecordFeatureApiFactory.providesRecordFeatureApi(new RecordFeatureModule(), new RecordFeatureImpl());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserApi requestCreateUserApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.RegistrationModule.INSTANCE.providesRequestCreateUserApi(defaultRequestCreateUserApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi getRequestFileStorageApi() {
      return requestFileStorageApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable sessionResumptionAvailable() {
      return new com.peldenia.android_apps.keeper.login.di.LoginModule().providesSessionResumption(sessionResumptionAvailableImpl());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi getSetUserSettingApi() {
      return setUserSettingApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithDevicePublicKeyProcessor getShareDataKeyWithDevicePublicKeyProcessor() {
      return shareDataKeyWithDevicePublicKeyProcessor();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi getShareInviteApi() {
      return shareInviteApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi getSharedFolderUpdateApi() {
      return sharedFolderUpdateApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil singularApiUtil() {
      return new com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singularApi(), new com.peldenia.android_apps.keeper.common.account.AccountPlan());
    }

    @Override
    public com.peldenia.android_apps.keeper.common.keeperfill.SpecialCaseCollection getSpecialCaseCollection() {
      return new com.peldenia.android_apps.keeper.common.keeperfill.SpecialCaseCollection();
    }

    @Override
    public com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi getSwitchAccountLoginIntentApi() {
      return switchAccountLoginIntentApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi getSyncDownApi() {
      return syncDownApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi getTourActivityIntentApi() {
      return tourActivityIntentApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport chromeThirdPartyAutofillSupport() {
      return new com.peldenia.android_apps.keeper.autofill_impl.chrome.ChromeThirdPartyAutofillSupportImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils.INSTANCE, getSettingsInterface());
    }

    @Override
    public com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.TypedRecordFileThumbsLoader getTypedRecordFileThumbsLoader() {
      return typedRecordFileThumbsLoader();
    }

    @Override
    public com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper userSettingsHelper() {
      return userSettingsHelperImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.V2RecordFileThumbsLoader getV2RecordFileThumbsLoader() {
      return v2RecordFileThumbsLoader();
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi validateMasterPasswordApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.ValidateMasterPasswordApiModule.INSTANCE.providesValidateMasterPasswordApi(defaultValidateMasterPasswordApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.getamishareadmin.DefaultGetAmIShareAdminApi defaultGetAmIShareAdminApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.getamishareadmin.DefaultGetAmIShareAdminApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi getAmIShareAdminApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.GetAmIShareAdminModule().providesAmIShareAdminApi(defaultGetAmIShareAdminApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultLogEventsApi defaultLogEventsApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultLogEventsApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultSingularApi defaultSingularApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultSingularApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.enterprise.DefaultUpdateSecurityApi defaultUpdateSecurityApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.enterprise.DefaultUpdateSecurityApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.enterprise.UpdateSecurityDataApi updateSecurityDataApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.BreachWatchModule.INSTANCE.providesUpdateSecurityDataApi(defaultUpdateSecurityApi());
    }

    private com.peldenia.android_apps.keeper.devicestorage.EncryptedSharedPrefsDeviceStorage encryptedSharedPrefsDeviceStorage() {
      return new com.peldenia.android_apps.keeper.devicestorage.EncryptedSharedPrefsDeviceStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage secureDeviceStorage() {
      return new com.peldenia.android_apps.keeper.devicestorage.di.DeviceStorageModule().providesSecureDeviceStorage(encryptedSharedPrefsDeviceStorage());
    }

    private com.peldenia.android_apps.keeper.common.api.HostProviderFacade hostProviderFacade() {
      return new com.peldenia.android_apps.keeper.common.di.http.HttpModule().providesHostProviderFacade(new com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade());
    }

    private com.peldenia.android_apps.keeper.login.cache.DefaultCloneCodeCache defaultCloneCodeCache() {
      return new com.peldenia.android_apps.keeper.login.cache.DefaultCloneCodeCache(secureDeviceStorage(), hostProviderFacade());
    }

    private com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache cloneCodeCache() {
      return new com.peldenia.android_apps.keeper.login.di.LoginModule().providesCloneCodeCache(defaultCloneCodeCache());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.registration.DefaultCreateUserSsoApi defaultCreateUserSsoApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.registration.DefaultCreateUserSsoApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.importerimpl.credentialmgr.intent.CredentialManagerImportIntentApiImpl credentialManagerImportIntentApiImpl() {
      return new com.peldenia.android_apps.keeper.importerimpl.credentialmgr.intent.CredentialManagerImportIntentApiImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi credentialManagerImportIntentApi() {
      return new com.peldenia.android_apps.keeper.importerimpl.di.PasswordImporterImplDi().providesCredentialManagerImportIntentApi(credentialManagerImportIntentApiImpl());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.devicemanagement.DeviceManagementApiDefault deviceManagementApiDefault() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.devicemanagement.DeviceManagementApiDefault(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi deviceManagementApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.DeviceManagementModule().providesDeviceManagementApi(deviceManagementApiDefault());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.devicerename.DeviceRenameApiDefault deviceRenameApiDefault() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.devicerename.DeviceRenameApiDefault(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi deviceRenameApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.DeviceRenameModule().providesDeviceRenameApi(deviceRenameApiDefault());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.deviceupdate.DeviceUpdateApiDefault deviceUpdateApiDefault() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.deviceupdate.DeviceUpdateApiDefault(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.settings.SettingsProvider settingsProvider() {
      return new com.peldenia.android_apps.keeper.settings.SettingsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.account.DefaultEcOnlyAccountChecker defaultEcOnlyAccountChecker() {
      return new com.peldenia.android_apps.keeper.account.DefaultEcOnlyAccountChecker(KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), CacheModule_ProvidesDataCacheFactory.providesDataCache(singletonCImpl.cacheModule), settingsProvider(), singletonCImpl.basicAccountSummaryApi(), new com.peldenia.android_apps.keeper.utils.CoreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker ecOnlyAccountChecker() {
      return new com.peldenia.android_apps.keeper.account.di.AccountModule().providesAbstractEncrypterFactory(defaultEcOnlyAccountChecker());
    }

    private com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager ecAwareCryptoManager() {
      return new com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager(new com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade(), new com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper(), singletonCImpl.basicGetEnterprisePublicKeyApi(), ecOnlyAccountChecker(), new com.peldenia.android_apps.keeper.utils.CoreUtilsFacade());
    }

    private com.peldenia.android_apps.keeper.enforcementimpl.EnforcementParser enforcementParser() {
      return new com.peldenia.android_apps.keeper.enforcementimpl.DefaultEnforcementParser();
    }

    private com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl enterpriseEnforcementSaverImpl() {
      return new com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl(enforcementParser(), singletonCImpl.getSettingsInterface());
    }

    private com.peldenia.android_apps.keeper.common.reference.FragmentCreator fragmentCreator() {
      return new com.peldenia.android_apps.keeper.di.FragmentModule().providesFragmentCreator(new com.peldenia.android_apps.keeper.FragmentCreatorImpl());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.getsaltanditerations.DefaultGetSaltAndIterationsApi defaultGetSaltAndIterationsApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.getsaltanditerations.DefaultGetSaltAndIterationsApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.getsharedobjects.GetDefaultShareObjectsApi getDefaultShareObjectsApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.getsharedobjects.GetDefaultShareObjectsApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi getShareObjectsApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.GetShareObjectsModule().providesShareObjectsApi(getDefaultShareObjectsApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.sso.DefaultGetSsoServiceProviderApi defaultGetSsoServiceProviderApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.sso.DefaultGetSsoServiceProviderApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi getStartedActivityIntentApi() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.di.GetStartedModule().providesGetStartedActivityIntentApi(new com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivityIntentImpl());
    }

    private com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor localUserProcessor() {
      return new com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.localaccountimpl.UserSettingsHelperImpl userSettingsHelperImpl() {
      return new com.peldenia.android_apps.keeper.localaccountimpl.UserSettingsHelperImpl(localUserProcessor(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private com.peldenia.android_apps.keeper.localaccountimpl.GetStartedUserSettingsHelperImpl getStartedUserSettingsHelperImpl() {
      return new com.peldenia.android_apps.keeper.localaccountimpl.GetStartedUserSettingsHelperImpl(localUserProcessor(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper enforcementApiHelper() {
      return new com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper(singletonCImpl.getSettingsInterface(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate granularEnforcementsHelperCreate() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperShare granularEnforcementsHelperShare() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperShare(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperImport granularEnforcementsHelperImport() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperImport(enforcementApiHelper());
    }

    private com.peldenia.android_apps.keeper.enforcementimpl.granular.GranularEnforcementsHelperReAuthImpl granularEnforcementsHelperReAuthImpl() {
      return new com.peldenia.android_apps.keeper.enforcementimpl.granular.GranularEnforcementsHelperReAuthImpl(enforcementApiHelper(), singletonCImpl.getSettingsInterface());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperMove granularEnforcementsHelperMove() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperMove(granularEnforcementsHelperCreate(), granularEnforcementsHelperShare(), granularEnforcementsHelperReAuth());
    }

    private com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade granularEnforcementsFacade() {
      return new com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade(granularEnforcementsHelperCreate(), granularEnforcementsHelperShare(), granularEnforcementsHelperImport(), granularEnforcementsHelperMove(), granularEnforcementsHelperReAuth());
    }

    private com.peldenia.android_apps.keeper.getstartedimpl.GetStartedTaskDataHelperImpl getStartedTaskDataHelperImpl() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.GetStartedTaskDataHelperImpl(new com.peldenia.android_apps.keeper.common.record.RecordDaoFacade(), CacheModule_ProvidesDataCacheFactory.providesDataCache(singletonCImpl.cacheModule), userSettingsHelper(), getStartedUserSettingsHelper(), singletonCImpl.basicTwoFactorListApi(), singletonCImpl.basicAccountSummaryApi(), granularEnforcementsFacade());
    }

    private com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper getStartedTaskDataHelper() {
      return new com.peldenia.android_apps.keeper.getstartedimpl.di.GetStartedModule().providesGetStartedTaskDataHelper(getStartedTaskDataHelperImpl());
    }

    private com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade internetSyncFacade() {
      return new com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkStatus());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.logout.DefaultLogoutV3Api defaultLogoutV3Api() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.logout.DefaultLogoutV3Api(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.notification.DefaultMarkNotificationReadApi defaultMarkNotificationReadApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.notification.DefaultMarkNotificationReadApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi markNotificationReadApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.NotificationModule().providesMarkNotificationReadApi(defaultMarkNotificationReadApi());
    }

    private com.peldenia.android_apps.keeper.common.enforcement.EnforcementInterfaceProviderImpl enforcementInterfaceProviderImpl() {
      return new com.peldenia.android_apps.keeper.common.enforcement.EnforcementInterfaceProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.common.login.LocalAccountHelper localAccountHelper() {
      return new com.peldenia.android_apps.keeper.common.login.LocalAccountHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade.INSTANCE);
    }

    private com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache okHttpClientCache() {
      return new com.peldenia.android_apps.keeper.httpapi.di.HttpModuleDi().providesStandardOkHttpClientCache(new com.peldenia.android_apps.keeper.httpapi.DefaultOkHttpClientCache());
    }

    private com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.DefaultPassphraseWordListProvider defaultPassphraseWordListProvider() {
      return new com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.DefaultPassphraseWordListProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider passphraseWordListProvider() {
      return new com.peldenia.android_apps.keeper.passwordgeneratorimpl.di.PasswordGeneratorSingletonModule().providesPassphraseWordListProvider(defaultPassphraseWordListProvider());
    }

    private com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi passwordGeneratorIntentApi() {
      return new com.peldenia.android_apps.keeper.passwordgeneratorimpl.di.PasswordGeneratorSingletonModule().providesPasskeyAfterLoginIntentApi(new com.peldenia.android_apps.keeper.passwordgeneratorimpl.intent.PasswordGeneratorIntentImpl());
    }

    private com.peldenia.android_apps.keeper.importerimpl.intent.PasswordImportIntentApiImpl passwordImportIntentApiImpl() {
      return new com.peldenia.android_apps.keeper.importerimpl.intent.PasswordImportIntentApiImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi passwordImportIntentApi() {
      return new com.peldenia.android_apps.keeper.importerimpl.di.PasswordImporterImplDi().providesPasswordImportIntentApi(passwordImportIntentApiImpl());
    }

    private com.peldenia.android_apps.keeper.importerimpl.PasswordImportResultHandlerImpl passwordImportResultHandlerImpl() {
      return new com.peldenia.android_apps.keeper.importerimpl.PasswordImportResultHandlerImpl(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
    }

    private com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler passwordImportResultHandler() {
      return new com.peldenia.android_apps.keeper.importerimpl.di.PasswordImporterImplDi().providesCredentialManagerImportResultHandler(passwordImportResultHandlerImpl());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.registration.DefaultRequestCreateUserApi defaultRequestCreateUserApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.registration.DefaultRequestCreateUserApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.requestfilestorage.DefaultRequestFileStorageApi defaultRequestFileStorageApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.requestfilestorage.DefaultRequestFileStorageApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi requestFileStorageApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.RequestFileStorageModule.INSTANCE.providesRequestFileStorageApi(defaultRequestFileStorageApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListUnauthenticatedApi defaultSwitchAccountListUnauthenticatedApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListUnauthenticatedApi(singletonCImpl.keeperRestApi(), ApiModule_ProvidesApiClientVersionFactory.providesApiClientVersion(singletonCImpl.apiModule));
    }

    private com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi switchAccountListUnauthenticatedApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.SwitchAccountModule.INSTANCE.providesSwitchAccountListUnauthenticatedApi(defaultSwitchAccountListUnauthenticatedApi());
    }

    /**
     * The regional (unauthenticated) switch calls: a KeeperRestApi per region, built through the assisted factories
     * (here as lambdas), on the region-pinned services of EncryptedRestServiceProviderImpl.
     */
    private com.peldenia.android_apps.keeper.account.switchaccount.DefaultRegionalSwitchAccountApiHelper defaultRegionalSwitchAccountApiHelper() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams appAuthenticationParams = AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule);
      com.peldenia.android_apps.keeper.httpapi.NetworkStatus networkStatus = new com.peldenia.android_apps.keeper.httpapi.NetworkStatus(context);
      com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider messageProvider = new com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProviderImpl(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(context));
      com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion clientVersion = ApiModule_ProvidesApiClientVersionFactory.providesApiClientVersion(singletonCImpl.apiModule);
      return new com.peldenia.android_apps.keeper.account.switchaccount.DefaultRegionalSwitchAccountApiHelper(
          (sessionTokenTypeProvider, apiResponseMessageProvider, encryptedRestServiceProvider) -> new com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedKeeperRestApi(networkStatus, sessionTokenTypeProvider, apiResponseMessageProvider, encryptedRestServiceProvider),
          new com.peldenia.android_apps.keeper.common.api.EncryptedRestServiceProviderImpl(appAuthenticationParams, com.peldenia.android_apps.keeper.utils.UserLocale.INSTANCE, standardEnforcementsInterface(), networkStatus, new com.peldenia.android_apps.keeper.httpapi.HttpClientUtil(context, standardOkHttpClientCache()), messageProvider, hostProviderFacade(), settingsProvider()),
          singletonCImpl.appAuthenticationParamsModule.providesSessionTokenTypeProvider(appAuthenticationParams),
          messageProvider,
          restApi -> new com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListUnauthenticatedApi(restApi, clientVersion),
          restApi -> new com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountFromUnauthenticatedApi(restApi, clientVersion),
          singletonCImpl.encryptedDeviceTokenModel(), new com.peldenia.android_apps.keeper.utils.CoreUtilsFacade(), cloneCodeCache(), appAuthenticationParams);
    }

    /** What SwitchAccountLoginActivity switches with: the regional helper above, or the signed-in session. */
    com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginUseCase switchAccountLoginUseCase() {
      return new com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new com.peldenia.android_apps.keeper.utils.CoreUtilsFacade(), defaultRegionalSwitchAccountApiHelper(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), singletonCImpl.loginResponseCacher(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), new com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountFromAuthenticatedApi(singletonCImpl.keeperRestApi()), hostProviderFacade());
    }

    private com.peldenia.android_apps.keeper.common.login.LogoutExpirationDelegate logoutExpirationDelegate() {
      return new com.peldenia.android_apps.keeper.common.login.LogoutExpirationDelegate(new com.peldenia.android_apps.keeper.common.login.ExtendLogoutHelper(), new com.peldenia.android_apps.keeper.common.database.DatabaseFacade(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), localUserProcessor());
    }

    private com.peldenia.android_apps.keeper.login.sessionresumption.SessionResumptionAvailableImpl sessionResumptionAvailableImpl() {
      return new com.peldenia.android_apps.keeper.login.sessionresumption.SessionResumptionAvailableImpl(settingsProvider(), localUserProcessor(), switchAccountListUnauthenticatedApi(), new com.peldenia.android_apps.keeper.utils.CoreUtilsFacade(), singletonCImpl.encryptedDeviceTokenModel(), cloneCodeCache(), logoutExpirationDelegate(), AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory.providesAppAuthenticationParams(singletonCImpl.appAuthenticationParamsModule), userSettingsHelper());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.setusersetting.DefaultSetUserSettingApi defaultSetUserSettingApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.setusersetting.DefaultSetUserSettingApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.setusersetting.SetUserSettingApi setUserSettingApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.SetUserSettingModule.INSTANCE.providesSetUserSettingApi(defaultSetUserSettingApi());
    }

    private com.peldenia.android_apps.keeper.common.api.registerencrypteddatakeyfordevice.RegisterEncryptedDataKeyForDeviceApi registerEncryptedDataKeyForDeviceApi2() {
      return new com.peldenia.android_apps.keeper.common.api.registerencrypteddatakeyfordevice.RegisterEncryptedDataKeyForDeviceApi(singletonCImpl.aPI());
    }

    private com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithDevicePublicKeyProcessor shareDataKeyWithDevicePublicKeyProcessor() {
      return new com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithDevicePublicKeyProcessor(new com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper(), singletonCImpl.encryptedDeviceTokenModel(), registerEncryptedDataKeyForDeviceApi2(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule));
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.shareinvite.DefaultShareInviteApi defaultShareInviteApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.shareinvite.DefaultShareInviteApi(singletonCImpl.keeperJsonRestApi(), singletonCImpl.apiCommandInterface());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi shareInviteApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.ShareInviteModule.INSTANCE.provideShareInviteApi(defaultShareInviteApi());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.sharedfolder.DefaultSharedFolderUpdateApi defaultSharedFolderUpdateApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.sharedfolder.DefaultSharedFolderUpdateApi(singletonCImpl.keeperRestApi());
    }

    @Override
    public com.peldenia.android_apps.keeper.otpapi.qr.QrCodeIntentApi getQrCodeIntentApi() {
      return com.peldenia.android_apps.keeper.otpimpl.di.OtpImplModule_ProvidesQrCodeIntentApiFactory.proxyProvidesQrCodeIntentApi(new com.peldenia.android_apps.keeper.otpimpl.di.OtpImplModule(), new com.peldenia.android_apps.keeper.otpimpl.qr.upload.QrCodeIntentImpl());
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.MobileAccessRestriction mobileAccessRestriction() {
      return com.peldenia.android_apps.keeper.enforcementimpl.di.EnforcementsModule.INSTANCE.providesMobileAccessRestriction(new com.peldenia.android_apps.keeper.enforcementimpl.MobileAccessRestrictionImpl(settingsProvider(), enforcementInterfaceProviderImpl(), localAccountHelper()));
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.restrictions.RestrictionSaver restrictionSaver() {
      return com.peldenia.android_apps.keeper.enforcementimpl.di.EnforcementsModule.INSTANCE.providesRestrictionSaver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getSettingsInterface());
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.recordshareupdate.RecordShareUpdateApi getRecordsShareUpdateApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.DefaultRecordsShareUpdateApiModule.INSTANCE.provides(new com.peldenia.android_apps.keeper.servicecallimpl.recordshareupdate.DefaultRecordShareUpdateApi(singletonCImpl.keeperRestApi()));
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi getGetRecordDetailsApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.GetRecordDetailsModule().providesGetRecordDetailsApi(new com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultGetRecordDetailsApi(singletonCImpl.keeperRestApi()));
    }

    @Override
    public com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi getGetRecordPermissions() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.di.GetRecordPermissionModule().providesGetRecordDetailsApi(new com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultGetRecordPermissionApi(singletonCImpl.keeperRestApi()));
    }

    @Override
    public com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityIntentApi getShareRecordActivityIntentApi() {
      return new com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordActivityIntentImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityIntentApi getShareFolderActivityIntentApi() {
      return new com.peldenia.android_apps.keeper.foldershareimpl.ShareFolderActivityIntentImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.notificationcenterapi.intent.NotificationCenterIntentApi getNotificationCenterIntentApi() {
      return new com.peldenia.android_apps.keeper.notificationcenterimpl.di.NotificationCenterSingletonModule().providesNotificationCenterIntentApi(new com.peldenia.android_apps.keeper.notificationcenterimpl.intent.NotificationCenterIntentImpl());
    }

    @Override
    public com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper linkRecordHelper() {
      return new com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper(com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory.INSTANCE.createMoveSync(com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.subfolderRepository(), singletonCImpl.resourceProvider());
    }

    @Override
    public com.peldenia.android_apps.keeper.faviconapi.FaviconRepositoryFactory getFaviconRepositoryFactory() {
      return new com.peldenia.android_apps.keeper.faviconimpl.di.FaviconImplDiModule().providesFaviconRepositoryFactory(new com.peldenia.android_apps.keeper.faviconimpl.FaviconRepositoryFactoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.restrictions.AppRestrictionsLoader appRestrictionsLoader() {
      return com.peldenia.android_apps.keeper.enforcementimpl.di.EnforcementsModule.INSTANCE.providesAppRestrictionsLoader(new com.peldenia.android_apps.keeper.enforcementimpl.restrictions.AppRestrictionsLoaderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getLoginStatusInterface()));
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface standardEnforcementsInterface() {
      return com.peldenia.android_apps.keeper.enforcementimpl.di.EnforcementsModule.INSTANCE.providesStandardEnforcementsInterface(new com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper(singletonCImpl.getSettingsInterface(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
    }

    @Override
    public com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface statelessEnforcementsInterface() {
      return com.peldenia.android_apps.keeper.enforcementimpl.di.EnforcementsModule.INSTANCE.providesStatelessEnforcementsInterface(new com.peldenia.android_apps.keeper.enforcementimpl.StatelessEnforcementHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), settingsProvider()));
    }

    @Override
    public com.peldenia.android_apps.keeper.settings.SettingsInterfaceForUser settingsInterfaceForUser() {
      return settingsModule.providesSettingsInterfaceForUser(new com.peldenia.android_apps.keeper.common.database.SettingsInterfaceForUserImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule)));
    }

    @Override
    public com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityIntentApi getCreateFolderActivityIntentApi() {
      // CreateFolderModule @Binds the interface to this @Inject constructor.
      return new com.peldenia.android_apps.keeper.foldercreateimpl.CreateFolderActivityIntentImpl();
    }

    @Override
    public com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationIntentApi getAutofillRecordAssociationIntentApi() {
      // AutofillSingletonModule's provider hands this instance on unchanged; that module is not built yet.
      return new com.peldenia.android_apps.keeper.autofill_impl.recordassociation.intent.AutofillRecordAssociationIntentApiImpl();
    }

    private com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi sharedFolderUpdateApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.SharedFolderUpdateModule.INSTANCE.provideSharedFolderUpdateApi(defaultSharedFolderUpdateApi());
    }

    private com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi switchAccountLoginIntentApi() {
      return new com.peldenia.android_apps.keeper.login.di.LoginModule().providesSwitchAccountLoginIntent(new com.peldenia.android_apps.keeper.login.switchaccount.intent.SwitchAccountLoginIntentImpl());
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.syncdown.DefaultSyncDownApi defaultSyncDownApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.syncdown.DefaultSyncDownApi(singletonCImpl.keeperRestApi());
    }

    private com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi syncDownApi() {
      return com.peldenia.android_apps.keeper.servicecallimpl.di.SyncDownApiModule.INSTANCE.providesSyncDownApi(defaultSyncDownApi());
    }

    private com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi tourActivityIntentApi() {
      return new com.peldenia.android_apps.keeper.filltourimpl.di.TourModule().providesTourActivityIntentApi(new com.peldenia.android_apps.keeper.filltourimpl.TourActivityIntentImpl());
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.PreferredApplicationIconLoader preferredApplicationIconLoader() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.PreferredApplicationIconLoader(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.TypedRecordFileThumbsLoader typedRecordFileThumbsLoader() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.TypedRecordFileThumbsLoader(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getFilesHelper(), singletonCImpl.filesDownloadApi(), singletonCImpl.getFileRecordRepository(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), preferredApplicationIconLoader(), com.peldenia.android_apps.keeper.common.files.RecordFileUtils.INSTANCE);
    }

    private com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.V2RecordFileThumbsLoader v2RecordFileThumbsLoader() {
      return new com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.V2RecordFileThumbsLoader(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), preferredApplicationIconLoader());
    }

    private com.peldenia.android_apps.keeper.httpapi.NetworkStatus networkStatus2() {
      return new com.peldenia.android_apps.keeper.httpapi.NetworkStatus(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private com.peldenia.android_apps.keeper.servicecallimpl.validatemasterpassword.DefaultValidateMasterPasswordApi defaultValidateMasterPasswordApi() {
      return new com.peldenia.android_apps.keeper.servicecallimpl.validatemasterpassword.DefaultValidateMasterPasswordApi(singletonCImpl.keeperRestApi(), networkStatus2());
    }

    // SyncEntryPoint (syncapi.SyncProvider): each getter goes through SyncImplModule's provider, unscoped, with its
    // arguments built from the module methods and constructors below.
    private final com.peldenia.android_apps.keeper.syncimpl.di.SyncImplModule syncImplModule = new com.peldenia.android_apps.keeper.syncimpl.di.SyncImplModule();

    @Override
    public com.peldenia.android_apps.keeper.syncapi.InternetSyncTask getInternetSyncTask() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      java.util.concurrent.ExecutorService executor = com.peldenia.android_apps.keeper.concurrentapi.di.ConcurrentModule.INSTANCE.providesExecutorService();
      com.peldenia.android_apps.keeper.syncapi.WatchSync watchSync = syncImplModule.providesWatchSync(new com.peldenia.android_apps.keeper.syncimpl.wear.WatchSyncImpl(new RecordDaoFacade(), new RecordProxy(recordTypeFieldUtils(), new RecordTypeContains()), executor, new com.peldenia.android_apps.keeper.common.wear.async.WearCapabilityDetector(context, executor), new com.peldenia.android_apps.keeper.common.wear.WearPublicKeyStorage(secureDeviceStorage()), new com.peldenia.android_apps.keeper.common.wear.async.RequestPublicKeyFromWearableTask(context, executor), loginStatusModule.providesLoginStatus(), getPasskeyFieldChecker(), syncImplModule.providesDataClient(context), new com.peldenia.android_apps.keeper.wearapi.WearPasskeyHelper(), userSettingsHelperImpl()));
      return syncImplModule.providesInternetSyncTask(new com.peldenia.android_apps.keeper.syncimpl.InternetSyncTaskImpl(context, watchSync));
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncApi getSyncApi() {
      return syncImplModule.providesSyncApi();
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncHandler getSyncHandler() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase db = databaseModule.providesKeeperDatabase();
      com.peldenia.android_apps.keeper.common.login.LoginStatus loginStatus = loginStatusModule.providesLoginStatus();
      com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper converter = new com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper();
      com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository driveFolders = new com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository(databaseModule.providesDriveFolderDao(db), converter, loginStatus, db);
      com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkRepository recordLinks = new com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkRepository(databaseModule.providesRecordLinkDao(db), converter, loginStatus);
      com.peldenia.android_apps.keeper.encryption.EncrypterCreator encrypterCreator = encryptionModule.providesEncrypterCreatorDefault();
      RecordProxy recordProxy = new RecordProxy(recordTypeFieldUtils(), new RecordTypeContains());
      com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil breachWatchDataManagerUtil = new com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil();
      com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor updateSecurityDataProcessor = new com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor(aPI(), new com.peldenia.android_apps.keeper.common.database.Settings(com.peldenia.android_apps.keeper.common.database.Database.getDB(context), com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE), new java.util.concurrent.atomic.AtomicBoolean(false), new RecordDaoFacade(), breachWatchDataManagerUtil, new com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader(new com.peldenia.android_apps.keeper.common.database.Settings(com.peldenia.android_apps.keeper.common.database.Database.getDB(context), com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory.INSTANCE), new com.peldenia.android_apps.keeper.common.account.AccountSummaryModel(aPI())));
      com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderKeyStateHelper keyStateHelper = new com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderKeyStateHelper();
      return syncImplModule.providesSyncHandler(
          context,
          coroutineContextProviderModule.provideCoroutineContextProvider(),
          syncImplModule.providesRecordUpdateHandler(),
          loginStatus,
          profileHelper(),
          new com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository(databaseModule.providesRecordRotationDao(db), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(keyManagerModule), encrypterCreator),
          new com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher(context, new com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor(aPI()), apiCommandInterface()),
          new com.peldenia.android_apps.keeper.syncimpl.SyncHandlerImplSecurityScoreChecker(new com.peldenia.android_apps.keeper.common.securityscore.UpdateSecurityDataChecker(recordProxy), updateSecurityDataProcessor),
          updateSecurityDataProcessor,
          new com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper(recordProxy, new com.peldenia.android_apps.keeper.passwordconfigapi.SecurityPasswordStrengthMeter(), breachWatchDataManagerUtil, new com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchSettingsHelper(getSettingsInterface()), new RecordDaoFacade(), ecAwareCryptoManager()),
          driveFolders,
          new com.peldenia.android_apps.keeper.syncimpl.drive.DriveFolderKeyEncryptionHelper(encryptionModule.providesAbstractEncrypterFactory(), encryptionModule.providesEncrypterCreatorGcm(), new com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade(), new com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper(), new com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade()),
          keyStateHelper,
          new com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderRecordHandler(driveFolders, new com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository(databaseModule.providesDriveFolderRecordDao(db), loginStatus), new RecordDaoFacade(), recordLinks),
          new com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderMergeObjectMap(driveFolders),
          encrypterCreator,
          databaseModule.providesTeamDao(context),
          new com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultRecordsDetailsDataV3Api(keeperRestApi()),
          new com.peldenia.android_apps.keeper.syncimpl.SyncRecordLinksHandler(recordLinks, encrypterCreator, new RecordDaoFacade(), new com.peldenia.android_apps.keeper.common.database.SharedFolderDAO()),
          new com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository(databaseModule.providesDriveFolderAccessDao(db), converter, loginStatus),
          new com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository(databaseModule.providesDriveRecordAccessDao(db), loginStatus),
          new com.peldenia.android_apps.keeper.common.auditevent.upload.AuditEventUploader(context, new com.peldenia.android_apps.keeper.common.auditevent.data.source.AuditEventProviderFactory().createAuditEventProvider(), new com.peldenia.android_apps.keeper.common.auditevent.upload.UploadMapper(encryptionModule.providesAbstractEncrypterFactory()), getApiCommand()));
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler getSyncPendingHandler() {
      return syncImplModule.providesSyncPendingHandler(cacheModule.providesDataCache());
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler getSyncSharedFolderFolderHandler() {
      return syncImplModule.providesSyncSharedFolderFolderHandler(syncImplModule.providesSubfolderSyncDownHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler getSyncSharedFolderRecordHandler() {
      return syncImplModule.providesSyncSharedFolderRecordHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler getSyncTeamHandler() {
      return syncImplModule.providesSyncTeamHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler getSyncUserFolderHandler() {
      return syncImplModule.providesSyncUserFolderHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler getSyncUserFolderRecordHandler() {
      return syncImplModule.providesSyncUserFolderRecordHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The worker factory is set on the given instance, and the same instance is returned so the
     * call can be chained. Any worker that KeeperApp creates through it depends on this having run
     * first.
     */
    private KeeperApp injectKeeperApp2(KeeperApp instance) {
      KeeperApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * Nothing here caches the result, so every get() builds and returns a new object.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed for the life of the provider; one SwitchingProvider class serves every binding and
       * only this id tells them apart.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * The cast is unchecked, so a wrong id gives a ClassCastException at the caller's
       * assignment, not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id picks which binding this provider builds, so the number passed in when it is
        // created must match the case that builds the type requested as T. Renumbering a case
        // without updating every place that creates a provider silently returns the wrong type.
        switch (id) {
          // appContext and workerParams come from the caller at create time. Every other worker
          // dependency is fetched again from the singleton on each create call, so two workers
          // never share objects built here.
          case 0: // com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker_AssistedFactory 
          return (T) new DeleteFileRecordWorker_AssistedFactory() {
            @Override
            public DeleteFileRecordWorker create(Context appContext, WorkerParameters workerParams) {
              return new DeleteFileRecordWorker(appContext, workerParams, singletonCImpl.getFilesHelper(), singletonCImpl.contentProviderFileDeleter(), singletonCImpl.fileAttachmentDeletedAuditHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
            }
          };

          case 1: // com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker_AssistedFactory 
          return (T) new TypedRecordFileDownloadWorker_AssistedFactory() {
            @Override
            public TypedRecordFileDownloadWorker create(Context appContext,
                WorkerParameters workerParams) {
              // Takes ten constructor arguments in this order. A change to the worker's
              // constructor must be matched here argument by argument, because several of them
              // come from the same singleton.
              return new TypedRecordFileDownloadWorker(appContext, workerParams, KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), singletonCImpl.fileDownloadNotificationHelper(), singletonCImpl.fileAttachmentDownloadedAuditHelper(), singletonCImpl.filesDownloadApi(), singletonCImpl.getFileRecordRepository(), singletonCImpl.contentProviderFileDownloader(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
            }
          };

          case 2: // com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker_AssistedFactory 
          return (T) new TypedRecordFileUploadWorker_AssistedFactory() {
            @Override
            public TypedRecordFileUploadWorker create(Context appContext,
                WorkerParameters workerParams) {
              return new TypedRecordFileUploadWorker(appContext, workerParams, KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), singletonCImpl.fileUploadProvider(), singletonCImpl.fileAttachmentUploadedAuditHelper(), singletonCImpl.recordFileUploadNotificationHelper(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
            }
          };

          // Unlike the other cases this returns the provided value itself rather than a factory,
          // and it calls the module again on every get().
          case 3:
          return (T) AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory.providesAccountRecoveryStatus(singletonCImpl.accountRecoveryModule);

          // The caller chooses which KeeperRestApi to use. The client version is read from
          // apiModule on each create, so a later change in what apiModule returns reaches only
          // instances created afterwards.
          case 4: // com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceApiFactory 
          return (T) new AssistedRegisterDeviceApiFactory() {
            @Override
            public AssistedRegisterDeviceApi create(KeeperRestApi restApi) {
              return new AssistedRegisterDeviceApi(restApi, ApiModule_ProvidesApiClientVersionFactory.providesApiClientVersion(singletonCImpl.apiModule));
            }
          };

          case 5: // com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceInRegionApiFactory 
          return (T) new AssistedRegisterDeviceInRegionApiFactory() {
            @Override
            public AssistedRegisterDeviceInRegionApi create(KeeperRestApi restApi) {
              return new AssistedRegisterDeviceInRegionApi(restApi, ApiModule_ProvidesApiClientVersionFactory.providesApiClientVersion(singletonCImpl.apiModule));
            }
          };

          // Shares the caller-supplied rest API, but its second argument is loginResponseCacher()
          // rather than the client version used by cases 4 and 5.
          case 6: // com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedStartLoginApiFactory 
          return (T) new AssistedStartLoginApiFactory() {
            @Override
            public AssistedStartLoginApi create(KeeperRestApi restApi) {
              return new AssistedStartLoginApi(restApi, singletonCImpl.loginResponseCacher());
            }
          };

          case 7: // com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache
          return (T) singletonCImpl.okHttpClientCache();

          case 8: // com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi
          return (T) singletonCImpl.deviceRenameApi();

          case 9: // com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi
          return (T) singletonCImpl.deviceUpdateApiDefault();

          // Any id outside 0 to 9 fails here rather than returning null, so a mismatched id shows
          // up on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-scoped component. Every private factory method below builds a fresh object graph on
   * each call and caches nothing. Two injections therefore never share these helpers unless the
   * singleton component returns a shared instance.
   */
  private static final class ServiceCImpl extends KeeperApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;
  
    /**
     * Keeps only the singleton reference. Everything this component hands out is either new per
     * call or taken from the singleton component.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Returns a new RecordProxy on every call, with a fresh RecordTypeContains each time.
     */
    private RecordProxy recordProxy() {
      return new RecordProxy(singletonCImpl.recordTypeFieldUtils(), new RecordTypeContains());
    }

    /**
     * Creates a new RecordProxy, RecordDaoFacade and AutofillLoginStatus for every delegate. Two
     * delegates built here therefore share only what the singleton returns for the key manager and
     * the coroutine context provider.
     */
    private SavedDatasetsInfoRequestDelegate savedDatasetsInfoRequestDelegate() {
      return new SavedDatasetsInfoRequestDelegate(new AutofillLoginStatus(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), recordProxy(), new RecordDaoFacade(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    /**
     * Only the repository comes from the singleton. The helper itself is rebuilt on each call.
     */
    private DigitalAssetLinkHelper digitalAssetLinkHelper() {
      return new DigitalAssetLinkHelper(singletonCImpl.digitalAssetLinksRepository());
    }

    /**
     * Builds a new DigitalAssetLinkHelper for each filter. The passkey field checker and the
     * calling-app info provider are fetched from the singleton.
     */
    private BeginGetRequestPasskeySearchFilter beginGetRequestPasskeySearchFilter() {
      return new BeginGetRequestPasskeySearchFilter(new CoreUtilsFacade(), singletonCImpl.getPasskeyFieldChecker(), digitalAssetLinkHelper(), singletonCImpl.callingAppInfoProvider());
    }
    /**
     * Each call builds a new delegate. The filter chain below (delegate, util, helper, password
     * filter) is rebuilt every time a use case is built.
     */
    private RecordSearchDelegate recordSearchDelegate() {
      return new RecordSearchDelegate(singletonCImpl.recordTypeFieldUtils(),
          singletonCImpl.recordSearchFileRecordProvider(),
          LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }
  
    private RecordFilterUtil recordFilterUtil() {
      return new RecordFilterUtil(recordSearchDelegate());
    }
  
    private RecordFilterHelper recordFilterHelper() {
      return new RecordFilterHelper(recordFilterUtil());
    }
  
    /**
     * Gets its coroutine context provider from the singleton's module on every call.
     * CoreUtilsFacade is constructed directly here, not provided.
     */
    private BeginGetRequestPasswordSearchFilter beginGetRequestPasswordSearchFilter() {
      return new BeginGetRequestPasswordSearchFilter(recordProxy(),
          CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule),
          new CoreUtilsFacade(), recordFilterHelper(), singletonCImpl.callingAppInfoProvider(),
          singletonCImpl.packageNameToDomainHelper());
    }
  
    /**
     * The passkey filter is passed before the password filter. The constructor takes them by
     * position, so swapping the arguments would swap their roles if the types allowed it.
     */
    private RecordSearchForBeginGetRequest recordSearchForBeginGetRequest() {
      return new RecordSearchForBeginGetRequest(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule),
          new RecordDaoFacade(), beginGetRequestPasskeySearchFilter(), beginGetRequestPasswordSearchFilter());
    }
  
    /**
     * Called once by each of the two use case factories, so the get-credential and
     * create-credential use cases each hold their own CredentialLoginStatus.
     */
    private CredentialLoginStatus credentialLoginStatus() {
      return new CredentialLoginStatus(singletonCImpl.context(),
          KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule),
          LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }
  
    /**
     * Builds the whole search graph on every call. For one KeeperCredentialProviderService
     * injection, that is one RecordSearchForBeginGetRequest with its own filter chain.
     */
    private BeginGetCredentialRequestUseCase beginGetCredentialRequestUseCase() {
      return new BeginGetCredentialRequestUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          recordSearchForBeginGetRequest(), credentialLoginStatus(), singletonCImpl.resourceProvider(), 
          recordProxy(), singletonCImpl.callingAppInfoProvider(), singletonCImpl.getPasskeyFieldChecker());
    }
  
    private BeginCreateCredentialRequestUseCase beginCreateCredentialRequestUseCase() {
      return new BeginCreateCredentialRequestUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          credentialLoginStatus(), singletonCImpl.resourceProvider());
    }
  
    /**
     * The public interface method wraps the private variant, which returns the instance. The
     * return value is discarded here.
     */
    @Override
    public void injectKeeperAutoFillService(KeeperAutoFillService keeperAutoFillService) {
      injectKeeperAutoFillService2(keeperAutoFillService);
    }
  
    @Override
    public void injectKeeperCredentialProviderService(
        KeeperCredentialProviderService keeperCredentialProviderService) {
      injectKeeperCredentialProviderService2(keeperCredentialProviderService);
    }
  
    /**
     * The delegate is set through its MembersInjector. The field is filled after the service is
     * constructed, not passed through its constructor.
     */
    private KeeperAutoFillService injectKeeperAutoFillService2(
        KeeperAutoFillService instance) {
      KeeperAutoFillService_MembersInjector.injectSavedDatasetsInfoRequestDelegate(instance, savedDatasetsInfoRequestDelegate());
      return instance;
    }
  
    /**
     * Sets four members, each freshly built. No binding here is shared across separate service
     * instances except what the singleton module calls return.
     */
    private KeeperCredentialProviderService injectKeeperCredentialProviderService2(
        KeeperCredentialProviderService instance) {
      KeeperCredentialProviderService_MembersInjector.injectBeginGetCredentialRequestUseCase(instance, beginGetCredentialRequestUseCase());
      KeeperCredentialProviderService_MembersInjector.injectBeginCreateCredentialRequestUseCase(instance, beginCreateCredentialRequestUseCase());
      KeeperCredentialProviderService_MembersInjector.injectContextProvider(instance, CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
      // GuavaPerformanceHelper is constructed directly, so every injected service gets its own.
      KeeperCredentialProviderService_MembersInjector.injectGuavaPerformanceHelper(instance, new GuavaPerformanceHelper());
      return instance;
    }
  }

  /**
   * Builder for the service component. A Service must be supplied before build().
   */
  private static final class ServiceCBuilder implements KeeperApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null service is rejected immediately through Dagger's Preconditions, so a missing value
     * cannot slip through to build().
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called, so a component cannot be
      // built without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Fragment-scoped component. It keeps references to the singleton, retained-activity and
   * activity components so it can reach their bindings and pass them to child view components.
   */
  private static final class FragmentCImpl extends KeeperApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference passed to ViewWithFragmentCBuilder, so views created under this fragment
     * chain back to this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private CopyrightHelper copyrightHelper() {
      return new CopyrightHelper(singletonCImpl.resourceProvider());
    }

    /**
     * A new dialogs helper on each call. CreateAddress, CreatePaymentCard, Files, Otp and
     * RecordType fragments never share one.
     */
    private RecordTypeFragmentDialogs recordTypeFragmentDialogs() {
      return new RecordTypeFragmentDialogs(singletonCImpl.resourceProvider(),
          PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
    }

    /**
     * The module method wraps the singleton's default download API and returns the
     * FilesDownloadApi type the loader expects.
     */
    private FilesDownloadApi filesDownloadApi() {
      return FilesModule_ProvideFilesDownloadApiFactory.provideFilesDownloadApi(singletonCImpl.defaultFilesDownloadApi());
    }

    /**
     * Builds a new loader on each call. FilesFragment calls this directly and also through
     * loadFileThumbnailsHelper(), which builds its own.
     */
    private FileFieldThumbsLoader fileFieldThumbsLoader() {
      return new FileFieldThumbsLoader(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getFilesHelper(), filesDownloadApi(), singletonCImpl.getFileRecordRepository(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    /**
     * Wraps a loader it builds itself. The loader inside this helper is not the one injected
     * directly into FilesFragment.
     */
    private LoadFileThumbnailsHelper loadFileThumbnailsHelper() {
      return new LoadFileThumbnailsHelper(fileFieldThumbsLoader(),
          CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private EnforcedTemplateProvider enforcedTemplateProvider() {
      return new EnforcedTemplateProvider(new RecordTemplateProcessor(), singletonCImpl.recordTypeEnforcementHelper());
    }

    private LocalUserProcessor localUserProcessor() {
      return new LocalUserProcessor(singletonCImpl.context());
    }

    /**
     * Built from a new EnforcedTemplateProvider and LocalUserProcessor on each call. The record
     * type builder comes from the singleton component.
     */
    private SortedRecordTemplates sortedRecordTemplates() {
      return new SortedRecordTemplates(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), enforcedTemplateProvider(), localUserProcessor(), singletonCImpl.recordTypeBuilder());
    }

    private TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper() {
      return new TwoFactorExpirationMenuHelper(singletonCImpl.getSettingsInterface(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), singletonCImpl.enforcementHelper());
    }

    /**
     * The Fragment parameter is not stored. Bindings here depend only on parent components.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * This fragment has no members to inject here, so the call does nothing. The method must still
     * exist because FragmentC declares it. The same holds for the other empty inject methods
     * below.
     */
    @Override
    public void injectAccountRecoverySetupRequiredDialog(
        AccountRecoverySetupRequiredDialog accountRecoverySetupRequiredDialog) {
    }

    @Override
    public void injectRecoveryChangePasswordFragment(
        RecoveryChangePasswordFragment recoveryChangePasswordFragment) {
    }

    @Override
    public void injectRecoveryEmailAddressFragment(
        RecoveryEmailAddressFragment recoveryEmailAddressFragment) {
      injectRecoveryEmailAddressFragment2(recoveryEmailAddressFragment);
    }

    @Override
    public void injectRecoveryLoadingView(RecoveryLoadingView recoveryLoadingView) {
    }

    @Override
    public void injectRecoveryPhraseFragment(RecoveryPhraseFragment recoveryPhraseFragment) {
    }

    @Override
    public void injectRecoverySecurityQAFragment(
        RecoverySecurityQAFragment recoverySecurityQAFragment) {
      injectRecoverySecurityQAFragment2(recoverySecurityQAFragment);
    }

    @Override
    public void injectRecoveryVerifyCodeFragment(
        RecoveryVerifyCodeFragment recoveryVerifyCodeFragment) {
      injectRecoveryVerifyCodeFragment2(recoveryVerifyCodeFragment);
    }

    @Override
    public void injectRegistrationRecoveryLoadingView(
        RegistrationRecoveryLoadingView registrationRecoveryLoadingView) {
    }

    @Override
    public void injectCreateAddressDialogFragment(
        CreateAddressDialogFragment createAddressDialogFragment) {
      injectCreateAddressDialogFragment2(createAddressDialogFragment);
    }

    @Override
    public void injectCreatePaymentCardDialogFragment(
        CreatePaymentCardDialogFragment createPaymentCardDialogFragment) {
      injectCreatePaymentCardDialogFragment2(createPaymentCardDialogFragment);
    }

    @Override
    public void injectEditSharedWithPermissionsFragment(
        EditSharedWithPermissionsFragment editSharedWithPermissionsFragment) {
    }

    @Override
    public void injectFilesFragment(FilesFragment filesFragment) {
      injectFilesFragment2(filesFragment);
    }

    @Override
    public void injectOtpFragment(OtpFragment otpFragment) {
      injectOtpFragment2(otpFragment);
    }

    @Override
    public void injectRecordPreviewFragment(RecordPreviewFragment recordPreviewFragment) {
    }

    @Override
    public void injectPasswordChangedBottomSheetDialogFragment(
        com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment passwordChangedBottomSheetDialogFragment) {
      com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment_MembersInjector.injectPasswordConfigRetriever(passwordChangedBottomSheetDialogFragment, com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever.Companion.create(singletonCImpl.context()));
    }

    @Override
    public void injectRecordTypeFragment(RecordTypeFragment recordTypeFragment) {
      injectRecordTypeFragment2(recordTypeFragment);
    }

    @Override
    public void injectSortRecordTypesFragment(SortRecordTypesFragment sortRecordTypesFragment) {
    }

    @Override
    public void injectFolderSettingsFragment(FolderSettingsFragment folderSettingsFragment) {
    }

    @Override
    public void injectTwoFactorExpirationDialog(TwoFactorExpirationDialog twoFactorExpirationDialog) {
      injectTwoFactorExpirationDialog2(twoFactorExpirationDialog);
    }

    @Override
    public void injectTwoFactorSettingsFragment(
        TwoFactorSettingsFragment twoFactorSettingsFragment) {
      injectTwoFactorSettingsFragment2(twoFactorSettingsFragment);
    }

    @Override
    public void injectTwoFactorSetupSecurityKeyFragment(
        TwoFactorSetupSecurityKeyFragment twoFactorSetupSecurityKeyFragment) {
      injectTwoFactorSetupSecurityKeyFragment2(twoFactorSetupSecurityKeyFragment);
    }

    @Override
    public void injectTypedRecordPreviewFragment(
        TypedRecordPreviewFragment typedRecordPreviewFragment) {
      injectTypedRecordPreviewFragment2(typedRecordPreviewFragment);
    }

    /**
     * Fragments reuse the activity's ViewModel factory source, so fragment and activity resolve
     * ViewModels the same way.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * A new builder on each call. Each view-with-fragment component is built against this fragment
     * component.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The private inject variants return the instance they filled. The public overrides call them
     * and ignore the result.
     */
    private RecoveryEmailAddressFragment injectRecoveryEmailAddressFragment2(
        RecoveryEmailAddressFragment instance) {
      RecoveryEmailAddressFragment_MembersInjector.injectCopyrightHelper(instance, copyrightHelper());
      return instance;
    }

    private RecoverySecurityQAFragment injectRecoverySecurityQAFragment2(
        RecoverySecurityQAFragment instance) {
      RecoverySecurityQAFragment_MembersInjector.injectCopyrightHelper(instance, copyrightHelper());
      return instance;
    }

    private RecoveryVerifyCodeFragment injectRecoveryVerifyCodeFragment2(
        RecoveryVerifyCodeFragment instance) {
      RecoveryVerifyCodeFragment_MembersInjector.injectCopyrightHelper(instance, copyrightHelper());
      return instance;
    }

    private CreateAddressDialogFragment injectCreateAddressDialogFragment2(
        CreateAddressDialogFragment instance) {
      CreateAddressDialogFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      return instance;
    }

    private CreatePaymentCardDialogFragment injectCreatePaymentCardDialogFragment2(
        CreatePaymentCardDialogFragment instance) {
      CreatePaymentCardDialogFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      return instance;
    }

    /**
     * Four members are set in sequence. The loader here and the loader inside
     * loadFileThumbnailsHelper are two separate instances.
     */
    private FilesFragment injectFilesFragment2(FilesFragment instance) {
      FilesFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      FilesFragment_MembersInjector.injectFileFieldThumbsLoader(instance, fileFieldThumbsLoader());
      FilesFragment_MembersInjector.injectLoadFileThumbnailsHelper(instance, loadFileThumbnailsHelper());
      // The payment helper comes from the singleton's module on each call, the same way as for the
      // two-factor fragments below.
      FilesFragment_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private OtpFragment injectOtpFragment2(OtpFragment instance) {
      OtpFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      return instance;
    }

    /**
     * The record type builder is passed here and also used inside sortedRecordTemplates(). Whether
     * both are the same object depends on the singleton component.
     */
    private RecordTypeFragment injectRecordTypeFragment2(RecordTypeFragment instance) {
      RecordTypeFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      RecordTypeFragment_MembersInjector.injectSortedRecordTemplates(instance, sortedRecordTemplates());
      RecordTypeFragment_MembersInjector.injectRecordTypeBuilder(instance, singletonCImpl.recordTypeBuilder());
      return instance;
    }

    private TwoFactorExpirationDialog injectTwoFactorExpirationDialog2(
        TwoFactorExpirationDialog instance) {
      TwoFactorExpirationDialog_MembersInjector.injectTwoFactorExpirationMenuHelper(instance, twoFactorExpirationMenuHelper());
      return instance;
    }

    private TwoFactorSettingsFragment injectTwoFactorSettingsFragment2(
        TwoFactorSettingsFragment instance) {
      TwoFactorSettingsFragment_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private TwoFactorSetupSecurityKeyFragment injectTwoFactorSetupSecurityKeyFragment2(
        TwoFactorSetupSecurityKeyFragment instance) {
      TwoFactorSetupSecurityKeyFragment_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private TypedRecordPreviewFragment injectTypedRecordPreviewFragment2(
        TypedRecordPreviewFragment instance) {
      // sortedRecordTemplates() builds a fresh instance, separate from the one given to
      // RecordTypeFragment.
      TypedRecordPreviewFragment_MembersInjector.injectSortedRecordTemplates(instance, sortedRecordTemplates());
      return instance;
    }

    /**
     * arg0 is never read or assigned, so even a null argument returns without error. The same
     * holds for the four inject methods below.
     */
    @Override
    public void injectTwoFactorFragment(TwoFactorFragment arg0) {
    }

    @Override
    public void injectTwoFactorDuoFragment(TwoFactorDuoFragment arg0) {
    }

    @Override
    public void injectTwoFactorAuthSecurityKeysFragment(TwoFactorAuthSecurityKeysFragment arg0) {
    }

    @Override
    public void injectTwoFactorSelectChannelFragment(TwoFactorSelectChannelFragment arg0) {
    }

    @Override
    public void injectTwoFactorOnDeviceFragment(TwoFactorOnDeviceFragment arg0) {
    }

    @Override
    public void injectCreateAddressFragment(CreateAddressFragment createAddressFragment) {
    }

    @Override
    public void injectCreatePaymentCardFragment(CreatePaymentCardFragment createPaymentCardFragment) {
      CreatePaymentCardFragment_MembersInjector.injectDialogs(createPaymentCardFragment, new RecordFragmentDialogs(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))));
    }

    @Override
    public void injectMasterPasswordManualAuthenticationDialogSequenceFragment(
        MasterPasswordManualAuthenticationDialogSequenceFragment masterPasswordManualAuthenticationDialogSequenceFragment) {
    }

    @Override
    public void injectRecordColorFragment(RecordColorFragment recordColorFragment) {
    }

    @Override
    public void injectLoginFragment(
        com.peldenia.android_apps.keeper.login.fragments.LoginFragment loginFragment) {
      com.peldenia.android_apps.keeper.login.fragments.LoginFragment_MembersInjector.injectContextProvider(loginFragment, CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    @Override
    public void injectRecordFragment(RecordFragment recordFragment) {
      RecordFragment_MembersInjector.setDialogs(recordFragment, new RecordFragmentDialogs(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))));
      RecordFragment_MembersInjector.setVaultDialogs(recordFragment, new VaultModule().providesVaultDialogs(new VaultDialogsImpl()));
      RecordFragment_MembersInjector.setFragmentCreator(recordFragment, new FragmentModule().providesFragmentCreator(new FragmentCreatorImpl()));
      RecordFragment_MembersInjector.setVersioningDateFormatter(recordFragment, new com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))));
    }

    @Override
    public void injectScanResultsFragment(ScanResultsFragment scanResultsFragment) {
      ScanResultsFragment_MembersInjector.injectRecordLaunchDependencyInterface(scanResultsFragment, RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory.providesRecordLaunchDependencyInterface(singletonCImpl.recordLaunchDependencyModule));
    }
  }

  /**
   * Each module field stays null until its setter runs. Every setter rejects null, so a field is
   * either unset or holds a non-null module. Calling a setter again replaces the earlier instance,
   * and the deprecated setters write to no field at all.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private AccountRecoveryModule accountRecoveryModule;

    private ApiModule apiModule;

    private AppAuthenticationParamsModule appAuthenticationParamsModule;

    private AuditModule auditModule;

    private AutofillApiSingletonModule autofillApiSingletonModule;

    private BiModule biModule;

    private BusModule busModule;

    private CacheModule cacheModule;

    private ContextModule contextModule;

    private CoroutineContextProviderModule coroutineContextProviderModule;

    private DatabaseModule databaseModule;

    private DialogModule dialogModule;

    private DigitalAssetLinksModule digitalAssetLinksModule;

    private EncryptionModule encryptionModule;

    private FileUploadModules fileUploadModules;

    private FilesModule filesModule;

    private HostProviderModule hostProviderModule;

    private KeyManagerModule keyManagerModule;

    private LoginStatusModule loginStatusModule;

    private MasterPasswordUtilModule masterPasswordUtilModule;

    private MasterPasswordValidatorModule masterPasswordValidatorModule;

    private NetworkStatusModule networkStatusModule;

    private PasskeySingletonModule passkeySingletonModule;

    private PaymentHelperModule paymentHelperModule;

    private ProfileModule profileModule;

    private PurchaseSyncModule purchaseSyncModule;

    private RecordLaunchDependencyModule recordLaunchDependencyModule;

    private ResourceModule resourceModule;

    private RevertRecordsApiModule revertRecordsApiModule;

    private SettingsModule settingsModule;

    private StringModule stringModule;

    private SubfolderModule subfolderModule;

    private SuggestionModule suggestionModule;

    private ThreadPoolModule threadPoolModule;

    /**
     * Written with its full package name because the imported TwoFactorModule from
     * servicecallimpl.di already takes the short name.
     */
    private com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModule;

    private com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule twoFactorModule2;

    private TwoFactorSingletonModule twoFactorSingletonModule;

    private TypedRecordCreatorModule typedRecordCreatorModule;

    private UserLocalModule userLocalModule;

    private VersioningModule versioningModule;

    private WorkModule workModule;

    /**
     * Only code inside DaggerKeeperApp_HiltComponents_SingletonC can create a Builder.
     */
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      // The argument is discarded, yet null still throws NullPointerException here, as it does in
      // every deprecated setter of this builder. Dropping a call to any of these setters leaves
      // the builder's state unchanged.
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder accountModule(AccountModule accountModule) {
      Preconditions.checkNotNull(accountModule);
      return this;
    }

    /**
     * Only the common.account.recovery module reaches this field. Passing the servicecallimpl
     * class of the same name selects the no-op overload below, because the overload is chosen by
     * static type.
     */
    public Builder accountRecoveryModule(AccountRecoveryModule accountRecoveryModule) {
      this.accountRecoveryModule = Preconditions.checkNotNull(accountRecoveryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder accountRecoveryModule(
        com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule accountRecoveryModule) {
      // Same method name as the setter above, but for the servicecallimpl AccountRecoveryModule.
      // An instance of this type is only null-checked and then dropped, and the
      // accountRecoveryModule field keeps whatever the other overload stored.
      Preconditions.checkNotNull(accountRecoveryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appAuthenticationParamsModule(
        AppAuthenticationParamsModule appAuthenticationParamsModule) {
      this.appAuthenticationParamsModule = Preconditions.checkNotNull(appAuthenticationParamsModule);
      return this;
    }

    public Builder auditModule(AuditModule auditModule) {
      this.auditModule = Preconditions.checkNotNull(auditModule);
      return this;
    }

    public Builder autofillApiSingletonModule(
        AutofillApiSingletonModule autofillApiSingletonModule) {
      this.autofillApiSingletonModule = Preconditions.checkNotNull(autofillApiSingletonModule);
      return this;
    }

    public Builder biModule(BiModule biModule) {
      this.biModule = Preconditions.checkNotNull(biModule);
      return this;
    }

    public Builder busModule(BusModule busModule) {
      this.busModule = Preconditions.checkNotNull(busModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder coroutineContextProviderModule(
        CoroutineContextProviderModule coroutineContextProviderModule) {
      this.coroutineContextProviderModule = Preconditions.checkNotNull(coroutineContextProviderModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder defaultChangeMasterPasswordModule(
        DefaultChangeMasterPasswordModule defaultChangeMasterPasswordModule) {
      Preconditions.checkNotNull(defaultChangeMasterPasswordModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deleteAccountModule(DeleteAccountModule deleteAccountModule) {
      Preconditions.checkNotNull(deleteAccountModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deletedRecordsModule(DeletedRecordsModule deletedRecordsModule) {
      Preconditions.checkNotNull(deletedRecordsModule);
      return this;
    }

    public Builder dialogModule(DialogModule dialogModule) {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    public Builder digitalAssetLinksModule(DigitalAssetLinksModule digitalAssetLinksModule) {
      this.digitalAssetLinksModule = Preconditions.checkNotNull(digitalAssetLinksModule);
      return this;
    }

    public Builder encryptionModule(EncryptionModule encryptionModule) {
      this.encryptionModule = Preconditions.checkNotNull(encryptionModule);
      return this;
    }

    public Builder fileUploadModules(FileUploadModules fileUploadModules) {
      this.fileUploadModules = Preconditions.checkNotNull(fileUploadModules);
      return this;
    }

    /**
     * The overload below, taking the servicecallimpl FilesModule, never touches this field.
     */
    public Builder filesModule(FilesModule filesModule) {
      this.filesModule = Preconditions.checkNotNull(filesModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder filesModule(
        com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule filesModule) {
      // An instance of the servicecallimpl FilesModule is checked for null and dropped. The
      // filesModule field only ever holds the common.di.file module passed to the overload above.
      Preconditions.checkNotNull(filesModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder getEnterprisePublicKeyModule(
        GetEnterprisePublicKeyModule getEnterprisePublicKeyModule) {
      Preconditions.checkNotNull(getEnterprisePublicKeyModule);
      return this;
    }

    public Builder hostProviderModule(HostProviderModule hostProviderModule) {
      this.hostProviderModule = Preconditions.checkNotNull(hostProviderModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder keeperRestModule(KeeperRestModule keeperRestModule) {
      Preconditions.checkNotNull(keeperRestModule);
      return this;
    }

    public Builder keyManagerModule(KeyManagerModule keyManagerModule) {
      this.keyManagerModule = Preconditions.checkNotNull(keyManagerModule);
      return this;
    }

    public Builder loginStatusModule(LoginStatusModule loginStatusModule) {
      this.loginStatusModule = Preconditions.checkNotNull(loginStatusModule);
      return this;
    }

    public Builder masterPasswordUtilModule(MasterPasswordUtilModule masterPasswordUtilModule) {
      this.masterPasswordUtilModule = Preconditions.checkNotNull(masterPasswordUtilModule);
      return this;
    }

    public Builder masterPasswordValidatorModule(
        MasterPasswordValidatorModule masterPasswordValidatorModule) {
      this.masterPasswordValidatorModule = Preconditions.checkNotNull(masterPasswordValidatorModule);
      return this;
    }

    public Builder networkStatusModule(NetworkStatusModule networkStatusModule) {
      this.networkStatusModule = Preconditions.checkNotNull(networkStatusModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder oneTimeShareModule(OneTimeShareModule oneTimeShareModule) {
      Preconditions.checkNotNull(oneTimeShareModule);
      return this;
    }

    public Builder passkeySingletonModule(PasskeySingletonModule passkeySingletonModule) {
      this.passkeySingletonModule = Preconditions.checkNotNull(passkeySingletonModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder passwordRulesModule(PasswordRulesModule passwordRulesModule) {
      Preconditions.checkNotNull(passwordRulesModule);
      return this;
    }

    public Builder paymentHelperModule(PaymentHelperModule paymentHelperModule) {
      this.paymentHelperModule = Preconditions.checkNotNull(paymentHelperModule);
      return this;
    }

    public Builder profileModule(ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder purchaseSyncModule(PurchaseSyncModule purchaseSyncModule) {
      this.purchaseSyncModule = Preconditions.checkNotNull(purchaseSyncModule);
      return this;
    }

    public Builder recordLaunchDependencyModule(
        RecordLaunchDependencyModule recordLaunchDependencyModule) {
      this.recordLaunchDependencyModule = Preconditions.checkNotNull(recordLaunchDependencyModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder recordModule(RecordModule recordModule) {
      Preconditions.checkNotNull(recordModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder registerDeviceApiModule(RegisterDeviceApiModule registerDeviceApiModule) {
      Preconditions.checkNotNull(registerDeviceApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder registerDeviceInRegionModule(
        RegisterDeviceInRegionModule registerDeviceInRegionModule) {
      Preconditions.checkNotNull(registerDeviceInRegionModule);
      return this;
    }

    public Builder resourceModule(ResourceModule resourceModule) {
      this.resourceModule = Preconditions.checkNotNull(resourceModule);
      return this;
    }

    public Builder revertRecordsApiModule(RevertRecordsApiModule revertRecordsApiModule) {
      this.revertRecordsApiModule = Preconditions.checkNotNull(revertRecordsApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setDataKeyBackupApiModule(SetDataKeyBackupApiModule setDataKeyBackupApiModule) {
      Preconditions.checkNotNull(setDataKeyBackupApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setEccKeyPairModule(SetEccKeyPairModule setEccKeyPairModule) {
      Preconditions.checkNotNull(setEccKeyPairModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setEnterpriseUserDataKeyApiModule(
        SetEnterpriseUserDataKeyApiModule setEnterpriseUserDataKeyApiModule) {
      Preconditions.checkNotNull(setEnterpriseUserDataKeyApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setKeyPairApiModule(SetKeyPairApiModule setKeyPairApiModule) {
      Preconditions.checkNotNull(setKeyPairApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setReusedPasswordsApiModule(
        SetReusedPasswordsApiModule setReusedPasswordsApiModule) {
      Preconditions.checkNotNull(setReusedPasswordsApiModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder shareAccountApiModule(ShareAccountApiModule shareAccountApiModule) {
      Preconditions.checkNotNull(shareAccountApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder startLoginApiModule(StartLoginApiModule startLoginApiModule) {
      Preconditions.checkNotNull(startLoginApiModule);
      return this;
    }

    public Builder stringModule(StringModule stringModule) {
      this.stringModule = Preconditions.checkNotNull(stringModule);
      return this;
    }

    public Builder subfolderModule(SubfolderModule subfolderModule) {
      this.subfolderModule = Preconditions.checkNotNull(subfolderModule);
      return this;
    }

    public Builder suggestionModule(SuggestionModule suggestionModule) {
      this.suggestionModule = Preconditions.checkNotNull(suggestionModule);
      return this;
    }

    public Builder threadPoolModule(ThreadPoolModule threadPoolModule) {
      this.threadPoolModule = Preconditions.checkNotNull(threadPoolModule);
      return this;
    }

    /**
     * Takes the di.twofactor TwoFactorModule, which has the same simple name as the
     * servicecallimpl one. The two live in separate fields, so setting one never overwrites the
     * other.
     */
    public Builder twoFactorModule(
        com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModule) {
      this.twoFactorModule = Preconditions.checkNotNull(twoFactorModule);
      return this;
    }

    /**
     * This overload takes the imported TwoFactorModule, which is the servicecallimpl.di one, and
     * stores it in twoFactorModule2, not twoFactorModule. Java picks between the two
     * twoFactorModule overloads by the argument's static type, so a bare null argument will not
     * compile without a cast.
     */
    public Builder twoFactorModule(TwoFactorModule twoFactorModule) {
      this.twoFactorModule2 = Preconditions.checkNotNull(twoFactorModule);
      return this;
    }

    public Builder twoFactorSingletonModule(TwoFactorSingletonModule twoFactorSingletonModule) {
      this.twoFactorSingletonModule = Preconditions.checkNotNull(twoFactorSingletonModule);
      return this;
    }

    public Builder typedRecordCreatorModule(TypedRecordCreatorModule typedRecordCreatorModule) {
      this.typedRecordCreatorModule = Preconditions.checkNotNull(typedRecordCreatorModule);
      return this;
    }

    public Builder userLocalModule(UserLocalModule userLocalModule) {
      this.userLocalModule = Preconditions.checkNotNull(userLocalModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder userVerificationCodeModule(
        UserVerificationCodeModule userVerificationCodeModule) {
      Preconditions.checkNotNull(userVerificationCodeModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder validateAuthHashApiModule(ValidateAuthHashApiModule validateAuthHashApiModule) {
      Preconditions.checkNotNull(validateAuthHashApiModule);
      return this;
    }

    public Builder versioningModule(VersioningModule versioningModule) {
      this.versioningModule = Preconditions.checkNotNull(versioningModule);
      return this;
    }

    public Builder workModule(WorkModule workModule) {
      this.workModule = Preconditions.checkNotNull(workModule);
      return this;
    }

    /**
     * Each call returns a new SingletonCImpl. Modules created here with defaults stay in this
     * builder's fields, so a second call reuses them.
     */
    public KeeperApp_HiltComponents.SingletonC build() {
      if (accountRecoveryModule == null) {
        this.accountRecoveryModule = new AccountRecoveryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (appAuthenticationParamsModule == null) {
        this.appAuthenticationParamsModule = new AppAuthenticationParamsModule();
      }
      // ApplicationContextModule is the only module with no default: if it was never set, this
      // check throws before any component is built. Every other module falls back to a new
      // instance with no arguments, so the check's position among the defaults changes nothing.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (auditModule == null) {
        this.auditModule = new AuditModule();
      }
      if (autofillApiSingletonModule == null) {
        this.autofillApiSingletonModule = new AutofillApiSingletonModule();
      }
      if (biModule == null) {
        this.biModule = new BiModule();
      }
      if (busModule == null) {
        this.busModule = new BusModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (contextModule == null) {
        this.contextModule = new ContextModule();
      }
      if (coroutineContextProviderModule == null) {
        this.coroutineContextProviderModule = new CoroutineContextProviderModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (dialogModule == null) {
        this.dialogModule = new DialogModule();
      }
      if (digitalAssetLinksModule == null) {
        this.digitalAssetLinksModule = new DigitalAssetLinksModule();
      }
      if (encryptionModule == null) {
        this.encryptionModule = new EncryptionModule();
      }
      if (fileUploadModules == null) {
        this.fileUploadModules = new FileUploadModules();
      }
      if (filesModule == null) {
        this.filesModule = new FilesModule();
      }
      if (hostProviderModule == null) {
        this.hostProviderModule = new HostProviderModule();
      }
      if (keyManagerModule == null) {
        this.keyManagerModule = new KeyManagerModule();
      }
      if (loginStatusModule == null) {
        this.loginStatusModule = new LoginStatusModule();
      }
      if (masterPasswordUtilModule == null) {
        this.masterPasswordUtilModule = new MasterPasswordUtilModule();
      }
      if (masterPasswordValidatorModule == null) {
        this.masterPasswordValidatorModule = new MasterPasswordValidatorModule();
      }
      if (networkStatusModule == null) {
        this.networkStatusModule = new NetworkStatusModule();
      }
      if (passkeySingletonModule == null) {
        this.passkeySingletonModule = new PasskeySingletonModule();
      }
      if (paymentHelperModule == null) {
        this.paymentHelperModule = new PaymentHelperModule();
      }
      if (profileModule == null) {
        this.profileModule = new ProfileModule();
      }
      if (purchaseSyncModule == null) {
        this.purchaseSyncModule = new PurchaseSyncModule();
      }
      if (recordLaunchDependencyModule == null) {
        this.recordLaunchDependencyModule = new RecordLaunchDependencyModule();
      }
      if (resourceModule == null) {
        this.resourceModule = new ResourceModule();
      }
      if (revertRecordsApiModule == null) {
        this.revertRecordsApiModule = new RevertRecordsApiModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (stringModule == null) {
        this.stringModule = new StringModule();
      }
      if (subfolderModule == null) {
        this.subfolderModule = new SubfolderModule();
      }
      if (suggestionModule == null) {
        this.suggestionModule = new SuggestionModule();
      }
      if (threadPoolModule == null) {
        this.threadPoolModule = new ThreadPoolModule();
      }
      if (twoFactorModule == null) {
        this.twoFactorModule = new com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule();
      }
      if (twoFactorModule2 == null) {
        this.twoFactorModule2 = new TwoFactorModule();
      }
      if (twoFactorSingletonModule == null) {
        this.twoFactorSingletonModule = new TwoFactorSingletonModule();
      }
      if (typedRecordCreatorModule == null) {
        this.typedRecordCreatorModule = new TypedRecordCreatorModule();
      }
      if (userLocalModule == null) {
        this.userLocalModule = new UserLocalModule();
      }
      if (versioningModule == null) {
        this.versioningModule = new VersioningModule();
      }
      if (workModule == null) {
        this.workModule = new WorkModule();
      }
      // Modules are passed by position, so this order must match the SingletonCImpl constructor
      // exactly. twoFactorModule and twoFactorModule2 are different types with the same simple
      // name, so they are not interchangeable.
      return new SingletonCImpl(accountRecoveryModule, apiModule, appAuthenticationParamsModule, applicationContextModule, auditModule, autofillApiSingletonModule, biModule, busModule, cacheModule, contextModule, coroutineContextProviderModule, databaseModule, dialogModule, digitalAssetLinksModule, encryptionModule, fileUploadModules, filesModule, hostProviderModule, keyManagerModule, loginStatusModule, masterPasswordUtilModule, masterPasswordValidatorModule, networkStatusModule, passkeySingletonModule, paymentHelperModule, profileModule, purchaseSyncModule, recordLaunchDependencyModule, resourceModule, revertRecordsApiModule, settingsModule, stringModule, subfolderModule, suggestionModule, threadPoolModule, twoFactorModule, twoFactorModule2, twoFactorSingletonModule, typedRecordCreatorModule, userLocalModule, versioningModule, workModule);
    }
  }

  /**
   * Builds fragment-level components under one singleton, one activity-retained and one activity
   * component. The three parents are fixed when the builder is created, and only the fragment
   * changes from one build to the next.
   */
  private static final class FragmentCBuilder implements KeeperApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Returns FragmentCBuilder rather than the interface type, so chained calls stay on the
     * concrete builder.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A later call replaces the fragment, but only for build() calls made after it. Components
      // already built are not affected.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.FragmentC build() {
      // fragment(null) already throws in fragment(), so this check only catches a builder on which
      // fragment() was never called. In that case build() throws instead of creating a component
      // without a fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Every build() creates a new FragmentCImpl, so calling it twice gives two separate
      // components for the same fragment. The three parent components are passed on as the same
      // references the builder was given.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Lives as long as an activity across configuration changes. Its only binding here is the
   * lifecycle.
   */
  private static final class ActivityRetainedCImpl extends KeeperApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Set before the constructor body runs, so initialize() can hand it to SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * singletonCImpl is assigned before initialize() because the provider created there captures
     * it.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck wraps the provider with locking, so concurrent callers all receive the one
      // ActivityRetainedLifecycle this component ever creates.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder. Every activity component it builds shares this retained
      // component and its lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same instance on every call on this component, because of the DoubleCheck in
      // initialize().
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id fixes which binding this provider produces. Each id handed out in initialize()
        // needs a matching case here.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // An id with no case is a wiring error, so it fails at once rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Each build() makes a new retained component tied to the same singleton.
   */
  private static final class ActivityRetainedCBuilder implements KeeperApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * The retained component binds no SavedStateHandle here, so the holder is not kept.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Activity-scoped component. Apart from the FragmentActivity provider, every helper method below
   * builds a new object graph on each call; nothing else is cached.
   */
  private static final class ActivityCImpl extends KeeperApp_HiltComponents.ActivityC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;
    /**
     * Handed to fragment and view builders as their parent, so child components can reach
     * activity-scoped bindings without a back-pointer from the children.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Assigned in initialize() from the constructor, so it is null only while the constructor is
     * still running.
     */
    private Provider<FragmentActivity> provideFragmentActivityProvider;

    /**
     * Kept because providesKeeperXmlDrawer needs the module instance, not just its class.
     */
    private final DrawerModule drawerModule;

    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, DrawerModule drawerModuleParam,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.drawerModule = drawerModuleParam;
      this.activity = activityParam;

      initialize(drawerModuleParam, activityParam);

    }

    /**
     * A new drawer impl on each call, but all of them wrap the same cached FragmentActivity.
     */
    private KeeperXmlDrawerImpl keeperXmlDrawerImpl() {
      return new KeeperXmlDrawerImpl(provideFragmentActivityProvider.get());
    }

    private KeeperXmlDrawer keeperXmlDrawer() {
      return DrawerModule_ProvidesKeeperXmlDrawerFactory.providesKeeperXmlDrawer(drawerModule, keeperXmlDrawerImpl());
    }

    private InternetSyncFacade internetSyncFacade() {
      return new InternetSyncFacade(singletonCImpl.context(), singletonCImpl.networkStatus());
    }

    private RecordDefaults recordDefaults() {
      // Both RecordDaoFacade and InternetSyncFacade are constructed fresh for each RecordDefaults.
      return new RecordDefaults(new RecordDaoFacade(), singletonCImpl.profileHelper(), internetSyncFacade(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private DigitalAssetLinkHelper digitalAssetLinkHelper() {
      return new DigitalAssetLinkHelper(singletonCImpl.digitalAssetLinksRepository());
    }

    private BeginGetRequestPasskeySearchFilter beginGetRequestPasskeySearchFilter() {
      return new BeginGetRequestPasskeySearchFilter(new CoreUtilsFacade(), singletonCImpl.getPasskeyFieldChecker(), digitalAssetLinkHelper(), singletonCImpl.callingAppInfoProvider());
    }

    private RecordProxy recordProxy() {
      return new RecordProxy(singletonCImpl.recordTypeFieldUtils(), new RecordTypeContains());
    }

    private RecordSearchDelegate recordSearchDelegate() {
      // The login status is taken from the singleton's LoginStatusModule on each call, not stored
      // in this component.
      return new RecordSearchDelegate(singletonCImpl.recordTypeFieldUtils(), singletonCImpl.recordSearchFileRecordProvider(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    private RecordFilterUtil recordFilterUtil() {
      return new RecordFilterUtil(recordSearchDelegate());
    }

    private RecordFilterHelper recordFilterHelper() {
      return new RecordFilterHelper(recordFilterUtil());
    }

    private BeginGetRequestPasswordSearchFilter beginGetRequestPasswordSearchFilter() {
      return new BeginGetRequestPasswordSearchFilter(recordProxy(), CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), new CoreUtilsFacade(), recordFilterHelper(), singletonCImpl.callingAppInfoProvider(), singletonCImpl.packageNameToDomainHelper());
    }

    /**
     * The passkey filter and the password filter each get their own new dependency graph. Nothing
     * is shared between them except what singletonCImpl provides.
     */
    private RecordSearchForBeginGetRequest recordSearchForBeginGetRequest() {
      return new RecordSearchForBeginGetRequest(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule), new RecordDaoFacade(), beginGetRequestPasskeySearchFilter(), beginGetRequestPasswordSearchFilter());
    }

    private CredentialLoginStatus credentialLoginStatus() {
      return new CredentialLoginStatus(singletonCImpl.context(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    /**
     * recordProxy() is called twice in this graph, once here and once inside the password filter.
     * The use case and that filter therefore hold separate RecordProxy instances.
     */
    private BeginGetCredentialRequestUseCase beginGetCredentialRequestUseCase() {
      return new BeginGetCredentialRequestUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), recordSearchForBeginGetRequest(), credentialLoginStatus(), singletonCImpl.resourceProvider(), recordProxy(), singletonCImpl.callingAppInfoProvider(), singletonCImpl.getPasskeyFieldChecker());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DrawerModule drawerModuleParam, final Activity activityParam) {
      // SingleCheck caches the first value without locking. Concurrent first calls may invoke the
      // delegate more than once, but it is cached after that. The FragmentActivity is then shared
      // by every drawer this component builds.
      this.provideFragmentActivityProvider = SingleCheck.provider(new SwitchingProvider<FragmentActivity>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // ViewModels are built from a ViewModelCBuilder tied to the retained component, not to this
      // activity component. They can therefore outlive the activity instance that asked for them.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void injectVaultActivity(VaultActivity vaultActivity) {
      // Each public inject method forwards to a private variant of the same name with the suffix
      // 2. The field assignment happens in that variant, so changes to what gets injected go
      // there.
      injectVaultActivity2(vaultActivity);
    }

    @Override
    public void injectRecoveryActivity(RecoveryActivity arg0) {
      injectRecoveryActivity2(arg0);
    }

    @Override
    public void injectCreateRecordActivity(CreateRecordActivity arg0) {
      injectCreateRecordActivity2(arg0);
    }

    @Override
    public void injectBreachWatchActivity(BreachWatchActivity arg0) {
      injectBreachWatchActivity2(arg0);
    }

    @Override
    public void injectIdentityAndPaymentsActivity(IdentityAndPaymentsActivity arg0) {
      injectIdentityAndPaymentsActivity2(arg0);
    }

    @Override
    public void injectCreatePublicKeyCredentialActivity(CreatePublicKeyCredentialActivity arg0) {
      injectCreatePublicKeyCredentialActivity2(arg0);
    }

    @Override
    public void injectGetCredentialEntriesActivity(GetCredentialEntriesActivity arg0) {
      injectGetCredentialEntriesActivity2(arg0);
    }

    @Override
    public void injectSecurityAuditActivity(SecurityAuditActivity arg0) {
      injectSecurityAuditActivity2(arg0);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys of the ViewModels that Hilt creates through the ViewModel component for this
      // activity. ImmutableSet.of throws on a null key and collapses duplicates, so each factory
      // must return a distinct, non-null key.
      return LazyClassKeyMap.<Boolean>of(Maps.toMap(ImmutableSet.<String>of(AccountRecoverySetupRequireViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddRecordsSharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HelpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory.provide(), KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OtpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "com.peldenia.android_apps.keeper.login.LoginSharedViewModel", "com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel", "com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyViewModel", "com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorViewModel", "com.peldenia.android_apps.keeper.recordimpl.ui.RecordViewModel", "com.peldenia.android_apps.keeper.common.account.ManageUsersViewModel", "com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel", "com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel", "com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationViewModel", "com.peldenia.android_apps.keeper.login.LoginActivityViewModel", "com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceViewModel", "com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel", "com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel", "com.peldenia.android_apps.keeper.filltourimpl.presentation.TourViewModel", "com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel", "com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel", "com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel", "com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressViewModel", "com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardViewModel", "com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordViewModel", "com.peldenia.android_apps.keeper.recordshareimpl.RecordTeamDetailViewModel", "com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel", "com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel", "com.peldenia.android_apps.keeper.passwordgeneratorimpl.history.PasswordGeneratorHistoryViewModel"), key -> Boolean.TRUE));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Gets only the singleton and retained components, not this activity component. ViewModels
      // outlive activity recreation, so a link to this component would hold the old activity after
      // it is destroyed.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get this activity component as parent so they can reach the activity and its
      // bindings, such as the FragmentActivity.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views get the same parent chain as fragments, so activity-level bindings resolve from
      // inside a view.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets the drawer field and returns the same instance so the caller can chain. The drawer
     * comes from keeperXmlDrawer() on this component, not from the singleton.
     */
    private VaultActivity injectVaultActivity2(VaultActivity instance) {
      VaultActivity_MembersInjector.injectXmlDrawer(instance, keeperXmlDrawer());
      return instance;
    }

    private RecoveryActivity injectRecoveryActivity2(RecoveryActivity instance) {
      // Takes the account-recovery status from the singleton provider. Every recovery activity
      // therefore reads through the same app-wide binding.
      RecoveryActivity_MembersInjector.injectAccountRecoveryStatus(instance, singletonCImpl.providesAccountRecoveryStatusProvider.get());
      return instance;
    }

    private CreateRecordActivity injectCreateRecordActivity2(CreateRecordActivity instance) {
      // The payment helper is built from the singleton's module instance, so every activity uses
      // the same module configuration.
      CreateRecordActivity_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private BreachWatchActivity injectBreachWatchActivity2(BreachWatchActivity instance) {
      // Both fields must be set before the activity uses them. The record-launch dependency comes
      // from the singleton module, while the drawer comes from this activity component.
      BreachWatchActivity_MembersInjector.injectRecordLaunchDependencyInterface(instance, RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory.providesRecordLaunchDependencyInterface(singletonCImpl.recordLaunchDependencyModule));
      BreachWatchActivity_MembersInjector.injectXmlDrawer(instance, keeperXmlDrawer());
      return instance;
    }

    private IdentityAndPaymentsActivity injectIdentityAndPaymentsActivity2(
        IdentityAndPaymentsActivity instance) {
      // Record defaults are resolved on this activity component, so they are looked up per
      // activity rather than app-wide.
      IdentityAndPaymentsActivity_MembersInjector.injectRecordDefaults(instance, recordDefaults());
      return instance;
    }

    private CreatePublicKeyCredentialActivity injectCreatePublicKeyCredentialActivity2(
        CreatePublicKeyCredentialActivity instance) {
      CreatePublicKeyCredentialActivity_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private GetCredentialEntriesActivity injectGetCredentialEntriesActivity2(
        GetCredentialEntriesActivity instance) {
      // The use case is resolved on this activity component each time an activity of this type is
      // injected.
      GetCredentialEntriesActivity_MembersInjector.injectBeginGetCredentialRequestUseCase(instance, beginGetCredentialRequestUseCase());
      return instance;
    }

    private SecurityAuditActivity injectSecurityAuditActivity2(SecurityAuditActivity instance) {
      // Uses the same singleton module as BreachWatchActivity for record launching, so both
      // screens share that configuration.
      SecurityAuditActivity_MembersInjector.injectRecordLaunch(instance, RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory.providesRecordLaunchDependencyInterface(singletonCImpl.recordLaunchDependencyModule));
      return instance;
    }

    /**
     * No fields are injected into this activity here, so the body is empty. The override must
     * still exist because the component interface declares it.
     */
    @Override
    public void injectAddRecordsActivity(AddRecordsActivity addRecordsActivity) {
    }

    @Override
    public void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity) {
    }

    @Override
    public void injectCreatePasswordCredentialActivity(
        CreatePasswordCredentialActivity createPasswordCredentialActivity) {
    }

    @Override
    public void injectDeletedRecordsActivity(DeletedRecordsActivity deletedRecordsActivity) {
    }

    /**
     * Like the other empty inject methods, this one sets nothing, so the activity must not rely on
     * field injection from this component.
     */
    @Override
    public void injectDetailActivity(DetailActivity detailActivity) {
    }

    @Override
    public void injectGetPasswordCredentialActivity(
        GetPasswordCredentialActivity getPasswordCredentialActivity) {
    }

    @Override
    public void injectGetPublicKeyCredentialActivity(
        GetPublicKeyCredentialActivity getPublicKeyCredentialActivity) {
    }

    @Override
    public void injectHelpActivity(HelpActivity helpActivity) {
    }

    @Override
    public void injectPaymentCardScannerActivity(PaymentCardScannerActivity paymentCardScannerActivity) {
    }

    @Override
    public void injectTwoFactorActivity(TwoFactorActivity twoFactorActivity) {
    }

    @Override
    public void injectTwoFactorSetupFrequencyActivity(
        TwoFactorSetupFrequencyActivity twoFactorSetupFrequencyActivity) {
    }

    @Override
    public void injectAutofillSearchAndCreateRecordActivity(
        AutofillSearchAndCreateRecordActivity autofillSearchAndCreateRecordActivity) {
      injectAutofillSearchAndCreateRecordActivity2(autofillSearchAndCreateRecordActivity);
    }

    @Override
    public void injectChromeThirdPartyAutofillPromptActivity(
        ChromeThirdPartyAutofillPromptActivity chromeThirdPartyAutofillPromptActivity) {
      injectChromeThirdPartyAutofillPromptActivity2(chromeThirdPartyAutofillPromptActivity);
    }

    @Override
    public void injectCredentialManagerImportActivity(
        CredentialManagerImportActivity credentialManagerImportActivity) {
    }

    @Override
    public void injectPasswordImportLauncherActivity(
        PasswordImportLauncherActivity passwordImportLauncherActivity) {
    }

    @Override
    public void injectDetailLoadActivity(DetailLoadActivity detailLoadActivity) {
      injectDetailLoadActivity2(detailLoadActivity);
    }

    @Override
    public void injectEnterOtpSecretKeyActivity(EnterOtpSecretKeyActivity enterOtpSecretKeyActivity) {
    }

    @Override
    public void injectGetStartedActivity(GetStartedActivity getStartedActivity) {
      injectGetStartedActivity2(getStartedActivity);
    }

    @Override
    public void injectPasswordGeneratorActivity(PasswordGeneratorActivity passwordGeneratorActivity) {
    }

    @Override
    public void injectSwitchAccountLoginActivity(
        SwitchAccountLoginActivity switchAccountLoginActivity) {
      injectSwitchAccountLoginActivity2(switchAccountLoginActivity);
    }

    @Override
    public void injectUploadQrCodeActivity(UploadQrCodeActivity uploadQrCodeActivity) {
    }

    @Override
    public void injectParseDeepLinkActivity(
        com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkActivity parseDeepLinkActivity) {
    }

    @Override
    public void injectDetailActivity(
        com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity detailActivity) {
      injectDetailActivity2(detailActivity);
    }

    @Override
    public void injectPaymentCardScannerActivity(
        com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerActivity paymentCardScannerActivity) {
    }

    private AutofillSearchAndCreateRecordActivity injectAutofillSearchAndCreateRecordActivity2(
        AutofillSearchAndCreateRecordActivity instance) {
      AutofillSearchAndCreateRecordActivity_MembersInjector.injectAutofillSearchConfigProvider(instance, new AutofillSearchConfigProvider());
      AutofillSearchAndCreateRecordActivity_MembersInjector.injectCreateRecordConfigProvider(instance, new CreateRecordConfigProvider());
      AutofillSearchAndCreateRecordActivity_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      AutofillSearchAndCreateRecordActivity_MembersInjector.injectAutofillLoginStatus(instance, new AutofillLoginStatus());
      return instance;
    }

    private ChromeThirdPartyAutofillPromptActivity injectChromeThirdPartyAutofillPromptActivity2(
        ChromeThirdPartyAutofillPromptActivity instance) {
      // Built as AutofillSingletonModule binds it: the implementation is returned as the interface.
      ChromeThirdPartyAutofillPromptActivity_MembersInjector.injectChromeThirdPartyAutofillSupport(instance, new com.peldenia.android_apps.keeper.autofill_impl.chrome.ChromeThirdPartyAutofillSupportImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils.INSTANCE, singletonCImpl.getSettingsInterface()));
      ChromeThirdPartyAutofillPromptActivity_MembersInjector.injectFillTourExposedUi(instance, new TourModule().providesFillTourExposedUi(new FillTourExposedUiImpl()));
      return instance;
    }

    private DetailLoadActivity injectDetailLoadActivity2(DetailLoadActivity instance) {
      DetailLoadActivity_MembersInjector.injectRecordFeatureApi(instance, RecordFeatureModule_ProvidesRecordFeatureApiFactory.providesRecordFeatureApi(new RecordFeatureModule(), new RecordFeatureImpl()));
      return instance;
    }

    private GetStartedActivity injectGetStartedActivity2(GetStartedActivity instance) {
      GetStartedActivity_MembersInjector.setPasswordImportResultHandler(instance, new PasswordImporterImplDi().providesCredentialManagerImportResultHandler(new PasswordImportResultHandlerImpl(new com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)))));
      return instance;
    }

    private SwitchAccountLoginActivity injectSwitchAccountLoginActivity2(
        SwitchAccountLoginActivity instance) {
      SwitchAccountLoginActivity_MembersInjector.setContextProvider(instance, CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
      SwitchAccountLoginActivity_MembersInjector.setSwitchAccountLoginUseCase(instance, singletonCImpl.switchAccountLoginUseCase());
      return instance;
    }

    private com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity injectDetailActivity2(
        com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity instance) {
      com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity_MembersInjector.injectRecordFeatureApi(instance, RecordFeatureModule_ProvidesRecordFeatureApiFactory.providesRecordFeatureApi(new RecordFeatureModule(), new RecordFeatureImpl()));
      com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity_MembersInjector.injectFragmentCreator(instance, new FragmentModule().providesFragmentCreator(new FragmentCreatorImpl()));
      return instance;
    }

    /**
     * One provider class serves several bindings and dispatches on id. Each instance keeps the
     * three components so any case can reach bindings at any of those levels.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cast to T is unchecked. A provider built with id 0 must be typed as FragmentActivity
        // or a supertype, or a ClassCastException appears where the value is used, not here.
        switch (id) {
          case 0: // androidx.fragment.app.FragmentActivity 
          // Only valid when the component's activity is a FragmentActivity. A plain Activity
          // passed to the builder is accepted but cannot satisfy this binding.
          return (T) ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityCImpl.activity);

          // Every id handed to a SwitchingProvider must match a case above. Adding a binding means
          // adding its case with the same id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCBuilder implements KeeperApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Not final because it is filled in after construction by activity(). It stays null until
     * then.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null at the setter, so the failure points at the caller rather than at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called. Together with the null check
      // in the setter, this guarantees ActivityCImpl always holds an activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each activity component gets its own DrawerModule, so nothing from that module is shared
      // across activities.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new DrawerModule(), activity);
    }
  }
}
