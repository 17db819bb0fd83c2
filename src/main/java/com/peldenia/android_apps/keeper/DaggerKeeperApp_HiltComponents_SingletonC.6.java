package com.peldenia.android_apps.keeper;

import androidx.work.WorkManager;
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule_ProvidesAddRecordAuthorizationRecordDaoFactory;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule_ProvidesRecordAuthorizationCheckerFactory;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.common.di.ContextModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule_ProvidesWorkManagerFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule;
import com.peldenia.android_apps.keeper.common.di.bi.BiModule;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule;
import com.peldenia.android_apps.keeper.common.di.dialog.DialogModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule;
import com.peldenia.android_apps.keeper.common.di.file.FilesModule;
import com.peldenia.android_apps.keeper.common.di.file.FilesModule_ProvidesRecordSearchFileRecordProviderFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule_ProvidesSubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule_ProvidesMasterPasswordUtilFactory;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordValidatorModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.UserLocalModule;
import com.peldenia.android_apps.keeper.common.record.FileRecordRepositoryFileRecordProvider;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource;
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper;
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter;
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator;
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider;
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule_ProvidesSuggestionsDataSourceFactory;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule_ProvidesTotpEmitterFactory;
import com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule_ProvidesTwoFactorCodesRepositoryFactory;
import com.peldenia.android_apps.keeper.di.versioning.VersioningModule;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.DefaultExcludedCredentialsHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.ExcludedCredentialsHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesCallingAppInfoProviderFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesExcludedCredentialsHelperFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.util.AndroidCallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase;
import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;
import com.peldenia.android_apps.keeper.servicecallimpl.deleteaccount.DeleteAccountImpl;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeleteAccountModule_ProvidesDeleteAccountApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule_ProvideFilesAddApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule_ProvidesRevertRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorSendPushApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorValidateApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.filesadd.DefaultFilesAddApi;
import com.peldenia.android_apps.keeper.servicecallimpl.revertrecords.DefaultRevertRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorpush.DefaultTwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorvalidate.DefaultTwoFactorValidateApi;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesDataSource;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule_ProvidesDialCodeProviderFactory;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerKeeperApp_HiltComponents_SingletonC {
  /**
   * Application-wide component: every binding method below reads the shared module instances held
   * in these fields, and the Provider fields are filled by initialize.
   */
  private static final class SingletonCImpl extends KeeperApp_HiltComponents.SingletonC {
    /**
     * Handed to each SwitchingProvider so that, when asked for a value, it can call back into this
     * same component.
     */
    private final SingletonCImpl singletonCImpl = this;

    private final ApplicationContextModule applicationContextModule;

    /**
     * Provider fields are not final because initialize assigns them after construction; they stay
     * null until initialize has run.
     */
    private Provider<AssistedRegisterDeviceApiFactory> assistedRegisterDeviceApiFactoryProvider;

    private final PasskeySingletonModule passkeySingletonModule;

    /**
     * This field has the servicecallimpl.di type, while twoFactorModule2 has the di.twofactor
     * type. The two classes share a simple name, so check the fully qualified type before swapping
     * one for the other.
     */
    private final TwoFactorModule twoFactorModule;

    private Provider<DeleteFileRecordWorker_AssistedFactory> deleteFileRecordWorker_AssistedFactoryProvider;

    private Provider<TypedRecordFileDownloadWorker_AssistedFactory> typedRecordFileDownloadWorker_AssistedFactoryProvider;

    private Provider<TypedRecordFileUploadWorker_AssistedFactory> typedRecordFileUploadWorker_AssistedFactoryProvider;

    private Provider<AccountRecoveryStatus> providesAccountRecoveryStatusProvider;

    private final TwoFactorSingletonModule twoFactorSingletonModule;

    private final FilesModule filesModule;

    private Provider<AssistedRegisterDeviceInRegionApiFactory> assistedRegisterDeviceInRegionApiFactoryProvider;

    private Provider<AssistedStartLoginApiFactory> assistedStartLoginApiFactoryProvider;

    private final AutofillApiSingletonModule autofillApiSingletonModule;

    private final VersioningModule versioningModule;

    private final SuggestionModule suggestionModule;

    private final MasterPasswordUtilModule masterPasswordUtilModule;

    private final RevertRecordsApiModule revertRecordsApiModule;

    /**
     * Holds the di.twofactor module. In initialize its parameter is named twoFactorModuleParam,
     * not twoFactorModuleParam2, so the number suffixes of fields and parameters do not line up.
     */
    private final com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModule2;

    private final WorkModule workModule;

    private final SubfolderModule subfolderModule;

    private final CoroutineContextProviderModule coroutineContextProviderModule;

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
     * Only the seven Provider fields are set here. The module parameters are accepted but none of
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
      // to 6 here. Each field must keep the same key, or it will hand out a different type.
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
    }

    @Override
    public void injectKeeperApp(KeeperApp keeperApp) {
      // Member injection of the application object is delegated to injectKeeperApp2.
      injectKeeperApp2(keeperApp);
    }
  }
}
