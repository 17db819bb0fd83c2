package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.account.help.HelpViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryKeyHelper;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseNormalizer;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.cache.di.CacheModule_ProvidesDataCacheFactory;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.bi.BiModule_ProvidesEmergencyCheckProviderFactory;
import com.peldenia.android_apps.keeper.common.di.dialog.DialogModule_ProvidePopupProcessorFactory;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule_ProvidesAppClientKeyFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule_ProvideFavIconThreadPoolExecutorFactory;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule_ProvidesSharedFolderServiceFactory;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerItemMapper;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialInitialUiHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesPasskeyEventAuditorFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper;
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordTotpStateManager;
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel;
import com.peldenia.android_apps.keeper.sync.InternetSyncViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * Holds the singleton-level graph. Only the view-model subcomponent's provider dispatch appears in
 * this file.
 */
public final class DaggerKeeperApp_HiltComponents_SingletonC {

  /**
   * Per-view-model dependency scope. Anything reached through viewModelCImpl belongs to this
   * subcomponent. Anything reached through singletonCImpl comes from the shared application-level
   * graph.
   */
  private static final class ViewModelCImpl extends KeeperApp_HiltComponents.ViewModelC {

    /**
     * Self-reference so that code inside the nested provider can name the subcomponent through the
     * same field name as the singleton one. Because it points at this, it is never null once
     * construction finishes.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent graph that every singleton-scoped argument below is read from. It is final, so a
     * subcomponent stays tied to the one parent it was built with.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * One provider class serves every view model in this scope. The integer id chooses which
     * constructor runs, which avoids a separate provider class per view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {

      /**
       * Parent graph used to resolve application-wide arguments when a view model is built.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Subcomponent used to resolve per-view-model helpers when a view model is built.
       */
      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and never changed, so each provider instance always builds the same
       * type. Valid values are 0 to 36. Anything else reaches the default branch and throws.
       */
      private final int id;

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

          // An id outside 0 to 36 is treated as impossible. The AssertionError carries the
          // offending id so it appears in the failure.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
