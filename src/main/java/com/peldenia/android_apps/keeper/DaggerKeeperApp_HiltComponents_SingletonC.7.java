package com.peldenia.android_apps.keeper;
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface;
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncInterface;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule_ProvidesPurchaseSyncInterfaceFactory;
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.StringModule_ProvideDefaultThumbnailTempDirFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvideKeeperJsonApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesLoginResponseCacherFactory;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule_ProvidesKeeperJsonRestApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule_ProvidesKeeperRestApiFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusInterfaceFactory;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory;
import com.peldenia.android_apps.keeper.common.files.FilesHelper;
import com.peldenia.android_apps.keeper.common.files.TypedRecordCipherInputStreamProvider;
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule_ProvidesDigitalAssetLinksRepositoryFactory;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule_ProvidesPackageNameToDomainHelperFactory;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesPasskeyAfterLoginIntentApiFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule_ProvidesPasskeyFieldCheckerFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic;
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
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiFactoryProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiFactoryProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiFactoryProvider;
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi;
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi;
import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi;
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule_ProvidesBasicAccountSummaryApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesAccountRecoveryVerifyPhraseApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule_ProvidesMasterPasswordRecoveryVerificationV2ApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule_ProvideGetDeletedRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule_ProvidesCachingGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule_ProvidesAddOneTimeShareApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule_ProvidesExistingOneTimeShareApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.PasswordRulesModule_ProvidesGetDomainPasswordRulesApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RecordModule_ProvideFilesAddApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule_ProvidesAssistedRegisterDeviceApiFactoryProviderFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule_ProvidesAssistedRegisterDeviceInRegionApiFactoryProviderFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetDataKeyBackupApiModule_ProvideSetDataKeyBackupApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetKeyPairApiModule_ProvideSetKeyPairApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule_ProvidesAssistedStartLoginApiFactoryProviderFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesBasicTwoFactorListApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesCachingTwoFactorListApiFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * Outer holder for the singleton-level component. All the wiring lives in the nested
 * implementation.
 */
public final class DaggerKeeperApp_HiltComponents_SingletonC {
  /**
   * This holds one field per module that is passed in. Entry points without a Provider field build
   * their result on every call; none of them stores the result.
   */
  private static final class SingletonCImpl extends KeeperApp_HiltComponents.SingletonC {
    /**
     * The module fields are final and are read by the getters on every call, so they must be set
     * before any entry point is used.
     */
    private final ApplicationContextModule applicationContextModule;

    private final LoginStatusModule loginStatusModule;

    private final PaymentHelperModule paymentHelperModule;

    private final PurchaseSyncModule purchaseSyncModule;

    private final AppAuthenticationParamsModule appAuthenticationParamsModule;

    private final DatabaseModule databaseModule;

    private final TypedRecordCreatorModule typedRecordCreatorModule;

    private final StringModule stringModule;

    private final DigitalAssetLinksModule digitalAssetLinksModule;

    private final PasskeySingletonModule passkeySingletonModule;

    private final ApiModule apiModule;

    private final TwoFactorModule twoFactorModule;

    /**
     * These Provider fields are not final, unlike the module fields, so they start as null and
     * must be assigned before the first call to the matching getter. Calling a getter before that
     * throws a NullPointerException from the .get() call.
     */
    private Provider<AssistedRegisterDeviceApiFactory> assistedRegisterDeviceApiFactoryProvider;

    private Provider<AssistedRegisterDeviceInRegionApiFactory> assistedRegisterDeviceInRegionApiFactoryProvider;

    private Provider<AssistedStartLoginApiFactory> assistedStartLoginApiFactoryProvider;

    private Provider<AccountRecoveryStatus> providesAccountRecoveryStatusProvider;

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
  }
}
