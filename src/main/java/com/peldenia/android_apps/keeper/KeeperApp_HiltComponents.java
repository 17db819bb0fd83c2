/*
 * Wires the app's dependency injection through Dagger and Hilt: a root @Singleton component,
 * SingletonC, and seven nested subcomponents. They cover retained activity state, activities,
 * ViewModels, fragments, views inside fragments, plain views and services. A parent declares each
 * child through one of the seven builder modules at the end, which names the child as a
 * subcomponent and binds its Builder to Hilt's matching base builder type. Each component
 * implements injector interfaces for the Android classes it fills, plus entry-point interfaces
 * through which Hilt's component managers and other code pull objects out. A child sees every
 * ancestor's bindings, never a sibling's or a descendant's.
 */
package com.peldenia.android_apps.keeper;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.peldenia.android_apps.keeper.account.help.HelpActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel_HiltModules;
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterfaceEntryPoint;
import com.peldenia.android_apps.keeper.accountrecoveryapi.di.AccountRecoveryStatusEntryPoint;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel_HiltModules;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryEmailAddressFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel_HiltModules;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingView_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel_HiltModules;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel_HiltModules;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel_HiltModules;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RegistrationRecoveryLoadingView_GeneratedInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel_HiltModules;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService_GeneratedInjector;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord.AutofillSearchAndCreateRecordActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.breachwatch.ui.ScanResultsFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.businessintelligenceapi.di.PaymentHelperInterfaceEntryPoint;
import com.peldenia.android_apps.keeper.businessintelligenceapi.di.PurchaseSyncInterfaceEntryPoint;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.common.di.ContextModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.HiltWrapper_APICommandEntryPoint;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule;
import com.peldenia.android_apps.keeper.common.di.bi.BiModule;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule;
import com.peldenia.android_apps.keeper.common.di.dialog.DialogModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule;
import com.peldenia.android_apps.keeper.common.di.file.HiltWrapper_ManualFileRecordRepositoryDi_FileRecordRepositoryEntryPoint;
import com.peldenia.android_apps.keeper.common.di.keeperfill.TypedRecordCreatorEntryPoint;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordValidatorModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.UserLocalModule;
import com.peldenia.android_apps.keeper.common.files.HiltWrapper_RecordFileProvider_RecordFileContentProviderEntryPoint;
import com.peldenia.android_apps.keeper.common.files.HiltWrapper_RecordFileProvider_TypedRecordCipherInputStreamProviderEntryPoint;
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillPromptActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel_HiltModules;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequiredDialog_GeneratedInjector;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel_HiltModules;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker_HiltModule;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.di.FileDeleterModule;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker_HiltModule;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.di.FileDownloadModule;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker_HiltModule;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules;
import com.peldenia.android_apps.keeper.di.file.RecordFileUploadAllowedLogicEntryPoint;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule;
import com.peldenia.android_apps.keeper.di.versioning.VersioningModule;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.HiltWrapper_DigitalAssetLinksEntryPoint;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.HiltWrapper_PackageNameToDomainHelperEntryPoint;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel_HiltModules;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordManualAuthenticationDialogSequenceFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel_HiltModules;
import com.peldenia.android_apps.keeper.navdrawerimpl.di.DrawerModule;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel_HiltModules;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel_HiltModules;
import com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.otpimpl.qr.upload.UploadQrCodeActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyapi.di.HiltWrapper_PasskeyAfterLoginIntentApiEntryPoint;
import com.peldenia.android_apps.keeper.passkeyapi.di.HiltWrapper_PasskeyFieldCheckerEntryPoint;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel_HiltModules;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel_HiltModules;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel_HiltModules;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel_HiltModules;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLoadActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel_HiltModules;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel_HiltModules;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel_HiltModules;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel_HiltModules;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel_HiltModules;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel_HiltModules;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel_HiltModules;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiFactoryProviderEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiFactoryProviderEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiFactoryProviderEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.GetDeletedRecordsApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.GetEnterprisePublicKeyApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_AccountRecoverySetupApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_AccountRecoveryVerifyCodeApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_AccountRecoveryVerifyPhraseApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_AccountSummaryApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_AddOneTimeShareApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_ChangeMasterPasswordApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_ExistingOneTimeShareApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_GetDataKeyBackupApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_GetDomainPasswordRulesApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_KeeperJsonRestApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_KeeperRestApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_MasterPasswordRecoveryVerificationV2ApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_RecordAddApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_SetDataKeyBackupApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_SetKeyPairApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.HiltWrapper_TwoFactorListApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperJsonBiApiProviderEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.LoginResponseCacherEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.PurgeDeletedRecordsApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.RegisterDeviceApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.RegisterDeviceInRegionApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.ResendCreateUserVerificationCodeApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.SetEccKeyPairApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.SetEnterpriseUserDataKeyApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.SetReusedPasswordsApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.ShareAccountApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorAddApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorAddValidateApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorDeleteApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorDuoStatusApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorUpdateExpirationApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.UndeleteRecordsApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateAuthHashApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateCreateUserVerificationCodeApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DefaultChangeMasterPasswordModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeleteAccountModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.PasswordRulesModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RecordModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetDataKeyBackupApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEccKeyPairModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEnterpriseUserDataKeyApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetKeyPairApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetReusedPasswordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ShareAccountApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ValidateAuthHashApiModule;
import com.peldenia.android_apps.keeper.settings.di.SettingsInterfaceEntryPoint;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel_HiltModules;
import com.peldenia.android_apps.keeper.sync.InternetSyncViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorapi.di.EnforcedTwoFactorChannelsEntryPoint;
import com.peldenia.android_apps.keeper.twofactorapi.di.TwoFactorSetupFrequencyApiEntryPoint;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeysFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupFrequencyActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel_HiltModules;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel_HiltModules;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel_HiltModules;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsActivity_GeneratedInjector;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment_GeneratedInjector;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel_HiltModules;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Groups the components and builder modules as static nested types; the outer class itself has no
 * fields, bindings or behavior. The tree runs SingletonC to ActivityRetainedC to ActivityC to
 * FragmentC to ViewWithFragmentC, with ViewModelC under ActivityRetainedC, ViewC under ActivityC
 * and ServiceC under SingletonC. Where a module is listed decides who can use its bindings. For
 * example, a module placed in ActivityC serves activities, fragments and views, but not ViewModels
 * or services, because those hang from other branches of the tree.
 */
public final class KeeperApp_HiltComponents {
  /**
   * Private and empty, so nothing outside this class can create an instance; only the nested types
   * are ever used.
   */
  private KeeperApp_HiltComponents() {
  }

  /**
   * Component for views created inside a fragment, the leaf of the FragmentC branch. It lists no
   * modules and implements no injector interfaces, so it adds no bindings of its own and only
   * offers what FragmentC and its ancestors provide. FragmentC declares it through
   * ViewWithFragmentCBuilderModule. Hilt's view component manager reaches its builder through
   * FragmentC's ViewWithFragmentComponentBuilderEntryPoint, so such a view can only be injected
   * once its fragment already has a FragmentC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger needs a builder nested in a subcomponent before a parent module can declare that
     * subcomponent. This one adds nothing to Hilt's ViewWithFragmentComponentBuilder, so callers
     * use only the base type's methods. ViewWithFragmentCBuilderModule binds this interface to
     * that base type, which is the type FragmentC's entry point hands out.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component made for each fragment beneath an ActivityC, so the fragment injectors it implements
   * can use fragment, activity, retained-activity and singleton bindings. FilesModule here is the
   * servicecallimpl.di class named by the imports. The injectors for
   * PasswordChangedBottomSheetDialogFragment and LoginFragment carry full package names because
   * neither is imported. FragmentEntryPoint gives a fragment Hilt's default ViewModel factory. The
   * ViewWithFragmentComponentBuilderEntryPoint exposes the ViewWithFragmentC builder that
   * ViewWithFragmentCBuilderModule binds.
   */
  @Subcomponent(
      modules = {
          FilesModule.class,
          ViewWithFragmentCBuilderModule.class,
          SetEccKeyPairModule.class,
          SetKeyPairApiModule.class
      }
  )
  public abstract static class FragmentC implements RecoveryChangePasswordFragment_GeneratedInjector,
      com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment_GeneratedInjector,
      RecoveryEmailAddressFragment_GeneratedInjector,
      RecoveryLoadingView_GeneratedInjector,
      RecoveryPhraseFragment_GeneratedInjector,
      RecoverySecurityQAFragment_GeneratedInjector,
      RecoveryVerifyCodeFragment_GeneratedInjector,
      RegistrationRecoveryLoadingView_GeneratedInjector,
      AccountRecoverySetupRequiredDialog_GeneratedInjector,
      FolderSettingsFragment_GeneratedInjector,
      SortRecordTypesFragment_GeneratedInjector,
      CreateAddressDialogFragment_GeneratedInjector,
      CreatePaymentCardDialogFragment_GeneratedInjector,
      FilesFragment_GeneratedInjector,
      OtpFragment_GeneratedInjector,
      RecordTypeFragment_GeneratedInjector,
      EditSharedWithPermissionsFragment_GeneratedInjector,
      TwoFactorSelectChannelFragment_GeneratedInjector,
      TwoFactorOnDeviceFragment_GeneratedInjector,
      TwoFactorDuoFragment_GeneratedInjector,
      TwoFactorAuthSecurityKeysFragment_GeneratedInjector,
      TwoFactorFragment_GeneratedInjector,
      TwoFactorExpirationDialog_GeneratedInjector,
      TwoFactorSettingsFragment_GeneratedInjector,
      TwoFactorSetupSecurityKeyFragment_GeneratedInjector,
      RecordPreviewFragment_GeneratedInjector,
      TypedRecordPreviewFragment_GeneratedInjector,
      CreateAddressFragment_GeneratedInjector,
      CreatePaymentCardFragment_GeneratedInjector,
      MasterPasswordManualAuthenticationDialogSequenceFragment_GeneratedInjector,
      RecordColorFragment_GeneratedInjector,
      RecordFragment_GeneratedInjector,
      ScanResultsFragment_GeneratedInjector,
      com.peldenia.android_apps.keeper.login.fragments.LoginFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Hilt's fragment component manager obtains this as FragmentComponentBuilder from the host
    // activity's component, binds the Fragment instance and builds a FragmentC. A fragment's
    // component therefore depends on its host activity already having an ActivityC. The bound
    // Fragment becomes available to every binding in this component and in its view children.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity rather than placed inside a fragment; it
   * is a child of ActivityC through ViewCBuilderModule. Like ViewWithFragmentC, it has no modules
   * or injectors of its own. A view using it therefore sees only activity-level and wider
   * bindings, never fragment ones.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached by Hilt's view component manager as ViewComponentBuilder through ActivityC's
     * ViewComponentBuilderEntryPoint. That manager then binds the View instance and builds the
     * component.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component created for each ViewModel that Hilt's factory builds. It is a child of
   * ActivityRetainedC, so a ViewModel can use retained-activity and singleton bindings but nothing
   * activity- or fragment-scoped. Each BindsModule adds one ViewModel class to the map the factory
   * reads, keyed by class name. Its KeyModule counterpart must be listed in ActivityRetainedC, and
   * each of the 37 here has that pair. HiltWrapper_HiltViewModelFactory_ViewModelModule belongs to
   * the factory itself. ViewModelModule from foldersettings.di adds bindings seen only by
   * ViewModels.
   */
  @Subcomponent(
      modules = {
          AccountRecoverySetupRequireViewModel_HiltModules.BindsModule.class,
          AddRecordsSharedViewModel_HiltModules.BindsModule.class,
          CreateAddressViewModel_HiltModules.BindsModule.class,
          CreatePasswordCredentialViewModel_HiltModules.BindsModule.class,
          CreatePaymentCardViewModel_HiltModules.BindsModule.class,
          CreatePublicKeyCredentialViewModel_HiltModules.BindsModule.class,
          EditSharedWithPermissionsViewModel_HiltModules.BindsModule.class,
          FilesViewModel_HiltModules.BindsModule.class,
          FolderSelectorSharedViewModel_HiltModules.BindsModule.class,
          FolderSettingsViewModel_HiltModules.BindsModule.class,
          GetPasswordViewModel_HiltModules.BindsModule.class,
          GetPublicKeyCredentialViewModel_HiltModules.BindsModule.class,
          HelpViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InternetSyncViewModel_HiltModules.BindsModule.class,
          KeeperDrawerContentViewModel_HiltModules.BindsModule.class,
          OtpViewModel_HiltModules.BindsModule.class,
          PaymentCardScannerViewModel_HiltModules.BindsModule.class,
          RecordPreviewViewModel_HiltModules.BindsModule.class,
          RecordTypeSharedViewModel_HiltModules.BindsModule.class,
          RecoveryChangePasswordViewModel_HiltModules.BindsModule.class,
          RecoveryLoadingViewModel_HiltModules.BindsModule.class,
          RecoveryPhraseViewModel_HiltModules.BindsModule.class,
          RecoverySecurityQAViewModel_HiltModules.BindsModule.class,
          RecoveryVerifyCodeViewModel_HiltModules.BindsModule.class,
          SecurityAuditViewModel_HiltModules.BindsModule.class,
          SettingsActivityViewModel_HiltModules.BindsModule.class,
          SortRecordTypesViewModel_HiltModules.BindsModule.class,
          TwoFactorActivityViewModel_HiltModules.BindsModule.class,
          TwoFactorAuthSecurityKeyViewModel_HiltModules.BindsModule.class,
          TwoFactorDuoViewModel_HiltModules.BindsModule.class,
          TwoFactorOnDeviceViewModel_HiltModules.BindsModule.class,
          TwoFactorSelectChannelViewModel_HiltModules.BindsModule.class,
          TwoFactorSettingsViewModel_HiltModules.BindsModule.class,
          TwoFactorSetupExpirationViewModel_HiltModules.BindsModule.class,
          TwoFactorSetupSecurityKeyViewModel_HiltModules.BindsModule.class,
          TwoFactorViewModel_HiltModules.BindsModule.class,
          VerifyRecoveryPhraseViewModel_HiltModules.BindsModule.class,
          ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Hilt's ViewModel factory uses this builder to make a fresh ViewModelC for each ViewModel it
    // creates, binding that ViewModel's SavedStateHandle before build. Because of this, two
    // ViewModels never share a ViewModelC. ViewModelCBuilderModule exposes the builder inside
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component made for each activity beneath ActivityRetainedC, so its activity injectors see
   * activity, retained-activity and singleton bindings. DetailActivity_GeneratedInjector and
   * VaultActivity_GeneratedInjector are not imported, so they come from this file's own package;
   * they differ from the fully named recordimpl.ui DetailActivity one. The imported
   * PaymentCardScannerActivity_GeneratedInjector also differs from the fully named
   * recordimpl.edit.scanpaymentcard.ui one. AccountRecoveryModule here is the servicecallimpl.di
   * class. DrawerModule bindings reach activities and everything beneath them. The two builder
   * modules make FragmentC and ViewC children, exposed through the two builder entry points.
   */
  @Subcomponent(
      modules = {
          AccountRecoveryModule.class,
          DrawerModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements DetailActivity_GeneratedInjector,
      VaultActivity_GeneratedInjector,
      HelpActivity_GeneratedInjector,
      RecoveryActivity_GeneratedInjector,
      CreateRecordActivity_GeneratedInjector,
      BreachWatchActivity_GeneratedInjector,
      BaseFragmentActivity_GeneratedInjector,
      AddRecordsActivity_GeneratedInjector,
      IdentityAndPaymentsActivity_GeneratedInjector,
      CreatePublicKeyCredentialActivity_GeneratedInjector,
      CreatePasswordCredentialActivity_GeneratedInjector,
      GetCredentialEntriesActivity_GeneratedInjector,
      GetPublicKeyCredentialActivity_GeneratedInjector,
      GetPasswordCredentialActivity_GeneratedInjector,
      PaymentCardScannerActivity_GeneratedInjector,
      SecurityAuditActivity_GeneratedInjector,
      TwoFactorActivity_GeneratedInjector,
      TwoFactorSetupFrequencyActivity_GeneratedInjector,
      DeletedRecordsActivity_GeneratedInjector,
      AutofillSearchAndCreateRecordActivity_GeneratedInjector,
      ChromeThirdPartyAutofillPromptActivity_GeneratedInjector,
      CredentialManagerImportActivity_GeneratedInjector,
      PasswordImportLauncherActivity_GeneratedInjector,
      DetailLoadActivity_GeneratedInjector,
      EnterOtpSecretKeyActivity_GeneratedInjector,
      GetStartedActivity_GeneratedInjector,
      PasswordGeneratorActivity_GeneratedInjector,
      SwitchAccountLoginActivity_GeneratedInjector,
      UploadQrCodeActivity_GeneratedInjector,
      com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity_GeneratedInjector,
      com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.PaymentCardScannerActivity_GeneratedInjector,
      com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Hilt's activity component manager obtains this as ActivityComponentBuilder through
    // ActivityRetainedC's ActivityComponentBuilderEntryPoint. It binds the Activity instance and
    // builds the component; HiltWrapper_ActivityModule then derives its activity-level bindings
    // from that instance. ActivityCBuilderModule supplies the builder inside ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component one activity keeps across configuration changes, placed between SingletonC and
   * ActivityC and serving as parent of ViewModelC. Each KeyModule here registers one ViewModel's
   * class key. Hilt's default factories read these keys to decide whether a requested ViewModel is
   * one Hilt builds. A ViewModel therefore needs both its KeyModule here and its BindsModule in
   * ViewModelC, and the 37 here match ViewModelC's list one for one. The lifecycle module and the
   * lifecycle entry point give Hilt's manager the retained lifecycle it signals when this
   * component is cleared.
   */
  @Subcomponent(
      modules = {
          AccountRecoverySetupRequireViewModel_HiltModules.KeyModule.class,
          AddRecordsSharedViewModel_HiltModules.KeyModule.class,
          CreateAddressViewModel_HiltModules.KeyModule.class,
          CreatePasswordCredentialViewModel_HiltModules.KeyModule.class,
          CreatePaymentCardViewModel_HiltModules.KeyModule.class,
          CreatePublicKeyCredentialViewModel_HiltModules.KeyModule.class,
          EditSharedWithPermissionsViewModel_HiltModules.KeyModule.class,
          FilesViewModel_HiltModules.KeyModule.class,
          FolderSelectorSharedViewModel_HiltModules.KeyModule.class,
          FolderSettingsViewModel_HiltModules.KeyModule.class,
          GetPasswordViewModel_HiltModules.KeyModule.class,
          GetPublicKeyCredentialViewModel_HiltModules.KeyModule.class,
          HelpViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          InternetSyncViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          KeeperDrawerContentViewModel_HiltModules.KeyModule.class,
          OtpViewModel_HiltModules.KeyModule.class,
          PaymentCardScannerViewModel_HiltModules.KeyModule.class,
          RecordPreviewViewModel_HiltModules.KeyModule.class,
          RecordTypeSharedViewModel_HiltModules.KeyModule.class,
          RecoveryChangePasswordViewModel_HiltModules.KeyModule.class,
          RecoveryLoadingViewModel_HiltModules.KeyModule.class,
          RecoveryPhraseViewModel_HiltModules.KeyModule.class,
          RecoverySecurityQAViewModel_HiltModules.KeyModule.class,
          RecoveryVerifyCodeViewModel_HiltModules.KeyModule.class,
          SecurityAuditViewModel_HiltModules.KeyModule.class,
          SettingsActivityViewModel_HiltModules.KeyModule.class,
          SortRecordTypesViewModel_HiltModules.KeyModule.class,
          TwoFactorActivityViewModel_HiltModules.KeyModule.class,
          TwoFactorAuthSecurityKeyViewModel_HiltModules.KeyModule.class,
          TwoFactorDuoViewModel_HiltModules.KeyModule.class,
          TwoFactorOnDeviceViewModel_HiltModules.KeyModule.class,
          TwoFactorSelectChannelViewModel_HiltModules.KeyModule.class,
          TwoFactorSettingsViewModel_HiltModules.KeyModule.class,
          TwoFactorSetupExpirationViewModel_HiltModules.KeyModule.class,
          TwoFactorSetupSecurityKeyViewModel_HiltModules.KeyModule.class,
          TwoFactorViewModel_HiltModules.KeyModule.class,
          VerifyRecoveryPhraseViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Created by Hilt's retained-component manager, which reaches it as
    // ActivityRetainedComponentBuilder through SingletonC's entry point. One ActivityRetainedC
    // then serves every ActivityC made for the same activity across recreation. This is why
    // retained-level objects outlive each single ActivityC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component created per service, directly under SingletonC rather than under any activity. The
   * autofill and credential-provider service injectors here therefore see only singleton bindings
   * plus the bound service instance. The component lists no modules, so any binding these services
   * need must come from SingletonC's modules or from constructor injection.
   */
  @Subcomponent
  public abstract static class ServiceC implements KeeperAutoFillService_GeneratedInjector,
      KeeperCredentialProviderService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Obtained by Hilt's service component manager as ServiceComponentBuilder through SingletonC's
     * ServiceComponentBuilderEntryPoint. That manager binds the Service instance and then builds
     * one ServiceC for that service.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AccountModule.class,
          com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule.class,
          AccountRecoveryModule.class,
          ApiModule.class,
          AppAuthenticationParamsModule.class,
          ApplicationContextModule.class,
          AuditModule.class,
          AutofillApiSingletonModule.class,
          BiModule.class,
          BusModule.class,
          CacheModule.class,
          ContextModule.class,
          CoroutineContextProviderModule.class,
          DatabaseModule.class,
          DefaultChangeMasterPasswordModule.class,
          DeleteAccountModule.class,
          DeleteFileRecordWorker_HiltModule.class,
          DeletedRecordsModule.class,
          DialogModule.class,
          DigitalAssetLinksModule.class,
          EncryptionModule.class,
          FileDeleterModule.class,
          FileDownloadModule.class,
          FileUploadModules.class,
          com.peldenia.android_apps.keeper.common.di.file.FilesModule.class,
          com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule.class,
          GetEnterprisePublicKeyModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          HostProviderModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          KeeperRestModule.class,
          KeyManagerModule.class,
          LoginStatusModule.class,
          MasterPasswordUtilModule.class,
          MasterPasswordValidatorModule.class,
          NetworkStatusModule.class,
          OneTimeShareModule.class,
          PasskeySingletonModule.class,
          PasswordRulesModule.class,
          PaymentHelperModule.class,
          ProfileModule.class,
          PurchaseSyncModule.class,
          RecordLaunchDependencyModule.class,
          RecordModule.class,
          RegisterDeviceApiModule.class,
          RegisterDeviceInRegionModule.class,
          ResourceModule.class,
          RevertRecordsApiModule.class,
          SetDataKeyBackupApiModule.class,
          SetEccKeyPairModule.class,
          SetEnterpriseUserDataKeyApiModule.class,
          SetKeyPairApiModule.class,
          SetReusedPasswordsApiModule.class,
          SettingsModule.class,
          ShareAccountApiModule.class,
          StartLoginApiModule.class,
          StringModule.class,
          SubfolderModule.class,
          SuggestionModule.class,
          ThreadPoolModule.class,
          TwoFactorModule.class,
          com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule.class,
          TwoFactorSingletonModule.class,
          TypedRecordCreatorModule.class,
          TypedRecordFileDownloadWorker_HiltModule.class,
          TypedRecordFileUploadWorker_HiltModule.class,
          UserLocalModule.class,
          UserVerificationCodeModule.class,
          ValidateAuthHashApiModule.class,
          VersioningModule.class,
          WorkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements KeeperApp_GeneratedInjector,
      LoginStatusInterfaceEntryPoint,
      AccountRecoveryStatusEntryPoint,
      PaymentHelperInterfaceEntryPoint,
      PurchaseSyncInterfaceEntryPoint,
      HiltWrapper_APICommandEntryPoint,
      HiltWrapper_ManualFileRecordRepositoryDi_FileRecordRepositoryEntryPoint,
      TypedRecordCreatorEntryPoint,
          HiltWrapper_RecordFileProvider_RecordFileContentProviderEntryPoint,
          HiltWrapper_RecordFileProvider_TypedRecordCipherInputStreamProviderEntryPoint,
      RecordFileUploadAllowedLogicEntryPoint,
      HiltWrapper_DigitalAssetLinksEntryPoint,
      HiltWrapper_PackageNameToDomainHelperEntryPoint,
      HiltWrapper_PasskeyAfterLoginIntentApiEntryPoint,
      HiltWrapper_PasskeyFieldCheckerEntryPoint,
      AssistedRegisterDeviceApiFactoryProviderEntryPoint,
      AssistedRegisterDeviceInRegionApiFactoryProviderEntryPoint,
      AssistedStartLoginApiFactoryProviderEntryPoint,
      GetDeletedRecordsApiEntryPoint,
      GetEnterprisePublicKeyApiEntryPoint,
      HiltWrapper_AccountRecoverySetupApiEntryPoint,
          HiltWrapper_AccountRecoveryVerifyCodeApiEntryPoint,
          HiltWrapper_AccountRecoveryVerifyPhraseApiEntryPoint,
          HiltWrapper_AccountSummaryApiEntryPoint,
          HiltWrapper_AddOneTimeShareApiEntryPoint,
          HiltWrapper_ChangeMasterPasswordApiEntryPoint,
          HiltWrapper_ExistingOneTimeShareApiEntryPoint,
          HiltWrapper_GetDataKeyBackupApiEntryPoint,
          HiltWrapper_GetDomainPasswordRulesApiEntryPoint,
          HiltWrapper_KeeperJsonRestApiEntryPoint,
          HiltWrapper_KeeperRestApiEntryPoint,
          HiltWrapper_MasterPasswordRecoveryVerificationV2ApiEntryPoint,
          HiltWrapper_RecordAddApiEntryPoint,
          HiltWrapper_SetDataKeyBackupApiEntryPoint,
          HiltWrapper_SetKeyPairApiEntryPoint,
          HiltWrapper_TwoFactorListApiEntryPoint,
      KeeperJsonBiApiProviderEntryPoint,
      LoginResponseCacherEntryPoint,
      PurgeDeletedRecordsApiEntryPoint,
      RegisterDeviceApiEntryPoint,
      RegisterDeviceInRegionApiEntryPoint,
      ResendCreateUserVerificationCodeApiEntryPoint,
      SetEccKeyPairApiEntryPoint,
      SetEnterpriseUserDataKeyApiEntryPoint,
      SetReusedPasswordsApiEntryPoint,
      ShareAccountApiEntryPoint,
      StartLoginApiEntryPoint,
      TwoFactorAddApiEntryPoint,
      TwoFactorAddValidateApiEntryPoint,
      TwoFactorDeleteApiEntryPoint,
      TwoFactorDuoStatusApiEntryPoint,
      TwoFactorUpdateExpirationApiEntryPoint,
      UndeleteRecordsApiEntryPoint,
      ValidateAuthHashApiEntryPoint,
      ValidateCreateUserVerificationCodeApiEntryPoint,
      SettingsInterfaceEntryPoint,
      com.peldenia.android_apps.keeper.loginapi.di.MasterPasswordAuthenticationDialogSequenceEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.AmIShareAdminApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.BIEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.BreachWatchEntryPoint,
      com.peldenia.android_apps.keeper.loginapi.di.CloneCodeCacheEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.CreateUserSsoApiEntryPoint,
      com.peldenia.android_apps.keeper.importerapi.di.CredentialManagerImportIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.account.devicemanagement.di.DeviceManagementApiEntrypoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.DeviceRenameApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.DeviceUpdateApiEntryPoint,
      com.peldenia.android_apps.keeper.common.di.encryption.EcAwareCryptoManagerEntryPoint,
      com.peldenia.android_apps.keeper.accountapi.di.EcOnlyAccountCheckerEntryPoint,
      com.peldenia.android_apps.keeper.enforcementapi.di.EnterpriseEnforcementSaverEntryPoint,
      com.peldenia.android_apps.keeper.common.di.auditevent.EventAuditorEntryPoint,
      com.peldenia.android_apps.keeper.common.di.FragmentCreatorEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.GetSaltAndIterationsApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.GetShareObjectsApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.GetSsoServiceProviderApiEntryPoint,
      com.peldenia.android_apps.keeper.getstartedapi.di.GetStartedActivityIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.getstartedapi.di.GetStartedTaskDataHelperEntryPoint,
      com.peldenia.android_apps.keeper.localaccountapi.di.GetStartedUserSettingsHelperEntryPoint,
      com.peldenia.android_apps.keeper.enforcementapi.di.GranularEnforcementsHelperReAuthEntryPoint,
      com.peldenia.android_apps.keeper.common.di.sync.InternetSyncFacadeEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.LogoutV3ApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.MarkNotificationReadApiEntryPoint,
      com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilEntryPoint,
      com.peldenia.android_apps.keeper.httpapi.OkHttpClientCacheEntryPoint,
      com.peldenia.android_apps.keeper.passwordgeneratorapi.di.PassphraseWordListProviderEntryPoint,
      com.peldenia.android_apps.keeper.passwordgeneratorapi.di.PasswordGeneratorIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.importerapi.di.PasswordImportIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.importerapi.di.PasswordImportResultHandlerEntryPoint,
      com.peldenia.android_apps.keeper.recordapi.di.RecordFeatureLauncherEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.RequestCreateUserApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.RequestFileStorageApiEntryPoint,
      com.peldenia.android_apps.keeper.loginapi.di.SessionResumptionEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.SetUserSettingApiEntryPoint,
      com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithDevicePublicKeyProcessorEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.ShareInviteApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.SharedFolderUpdateApiEntryPoint,
      com.peldenia.android_apps.keeper.common.di.bi.SingularApiUtilEntryPoint,
      com.peldenia.android_apps.keeper.common.keeperfill.di.SpecialCaseCollectionEntryPoint,
      com.peldenia.android_apps.keeper.loginapi.di.SwitchAccountLoginIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApiEntryPoint,
      com.peldenia.android_apps.keeper.syncapi.SyncEntryPoint,
      com.peldenia.android_apps.keeper.filltourapi.di.TourActivityIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.common.di.autofill.ChromeThirdPartyAutofillSupportEntryPoint,
      com.peldenia.android_apps.keeper.recordimpl.di.TypedRecordFileThumbsLoaderEntryPoint,
      com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperEntryPoint,
      com.peldenia.android_apps.keeper.recordimpl.di.V2FileFieldThumbsLoaderEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.ValidateMasterPasswordApiEntryPoint,
      com.peldenia.android_apps.keeper.otpapi.di.UploadQrCodeIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.enforcementapi.di.MobileAccessRestrictionEntryPoint,
      com.peldenia.android_apps.keeper.enforcementapi.di.RestrictionSaverEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.RecordsShareUpdateApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.GetRecordDetailsApiEntryPoint,
      com.peldenia.android_apps.keeper.servicecallapi.di.GetRecordPermissionsApiEntryPoint,
      com.peldenia.android_apps.keeper.faviconapi.di.FaviconRepositoryFactoryEntryPoint,
      com.peldenia.android_apps.keeper.recordshareapi.di.ShareRecordActivityIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.foldershareapi.di.ShareFolderActivityIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.notificationcenterapi.di.NotificationCenterIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.common.di.record.LinkRecordHelperEntryPoint,
      com.peldenia.android_apps.keeper.enforcementapi.di.AppRestrictionsLoaderEntryPoint,
      com.peldenia.android_apps.keeper.enforcementapi.di.EnforcementsInterfaceEntryPoint,
      com.peldenia.android_apps.keeper.settings.di.SettingsInterfaceForUserEntryPoint,
      com.peldenia.android_apps.keeper.foldercreateapi.di.CreateFolderActivityIntentApiEntryPoint,
      com.peldenia.android_apps.keeper.autofill_api.di.AutofillRecordAssociationIntentApiEntryPoint,
          EnforcedTwoFactorChannelsEntryPoint,
          TwoFactorSetupFrequencyApiEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Listed in FragmentC's modules, which makes ViewWithFragmentC a child of FragmentC. The
   * subcomponents attribute is what tells Dagger the child exists, and the abstract binding below
   * is this module's only content. Moving this module to another component's list would change
   * which bindings those views can see.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Lets a request for Hilt's ViewWithFragmentComponentBuilder, made through FragmentC's entry
     * point, receive ViewWithFragmentC.Builder. The builder is unscoped, so each request yields a
     * fresh builder and therefore a separate component per view.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules, making FragmentC a child of ActivityC. Fragment components
   * therefore inherit the bindings of the activity hosting them, and not those of any other
   * activity.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Maps Hilt's FragmentComponentBuilder to FragmentC.Builder, so the builder that ActivityC
     * hands out through FragmentComponentBuilderEntryPoint creates a FragmentC. Each request gets
     * a new builder, so every fragment instance gets its own component, even two fragments of the
     * same class in one activity.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules alongside FragmentCBuilderModule, so ViewC and FragmentC are
   * siblings. A plain activity view therefore never sees fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Maps Hilt's ViewComponentBuilder to ViewC.Builder, the type ActivityC exposes through
     * ViewComponentBuilderEntryPoint. Each request yields a new builder, so each injected view
     * gets its own ViewC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC's modules rather than ActivityC's. ViewModelC therefore hangs from
   * the retained component and survives activity recreation with it. It also means a ViewModel can
   * never depend on an Activity or Fragment binding.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Maps Hilt's ViewModelComponentBuilder to ViewModelC.Builder. ActivityC inherits this
     * binding, which lets HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint on ActivityC
     * hand the builder to Hilt's ViewModel factory. That factory takes a new builder for every
     * ViewModel it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC's modules, making ActivityC its child. Each recreated activity
   * gets a new ActivityC under the same retained parent.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Maps Hilt's ActivityComponentBuilder to ActivityC.Builder, which ActivityRetainedC exposes
     * through ActivityComponentBuilderEntryPoint. The builder is unscoped, so every activity
     * instance, including one rebuilt after a configuration change, builds a fresh ActivityC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules, making ActivityRetainedC a direct child of the root. Through
   * it, the activity, fragment, view and ViewModel branches all trace back to the application
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Maps Hilt's ActivityRetainedComponentBuilder to ActivityRetainedC.Builder, the type
     * SingletonC exposes through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.
     * Each request starts a new retained component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules, making ServiceC a direct child of the root. Services therefore
   * sit beside the activity branch, not inside it.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Maps Hilt's ServiceComponentBuilder to ServiceC.Builder, which SingletonC exposes through
     * ServiceComponentBuilderEntryPoint. Each request yields a new builder, so every service
     * instance gets its own ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
