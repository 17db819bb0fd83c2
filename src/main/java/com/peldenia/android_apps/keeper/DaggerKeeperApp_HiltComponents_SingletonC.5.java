package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule_ProvidesDataCacheFactory;
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider;
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperBiApi;
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperJsonRestApi;
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi;
import com.peldenia.android_apps.keeper.common.api.JsonCommandDecorator;
import com.peldenia.android_apps.keeper.common.api.RestResponseToApiResponseMapper;
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.StringModule_ProvideDefaultThumbnailTempDirFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvideApiFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesAPICommandFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesApiClientVersionFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesEncryptedDeviceTokenModelFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesEncryptedRestServiceProviderFactory;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule_ProvidesHostProviderFactory;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule_ProvidesAbstractEncrypterFactoryFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule_ProvidesProfileHelperFactory;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule_ProvidesBusFactory;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule_ProvidesAppAuthenticationParamsFactory;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule_ProvideNetworkStatusFactory;
import com.peldenia.android_apps.keeper.common.files.ThumbnailCreator;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;
import com.peldenia.android_apps.keeper.common.login.DefaultLoginResponseCacher;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.AssetStatementsMetaDataHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DefaultPackageNameToDomainHelper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinkDataResponseMapper;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinkDataSource;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.DigitalAssetLinksRepositoryImpl;
import com.peldenia.android_apps.keeper.passkeyimpl.intent.PasskeyAfterLoginIntentApiImpl;
import com.peldenia.android_apps.keeper.passkeyimpl.util.PrivilegedAllowListHelper;
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil;
import com.peldenia.android_apps.keeper.recordtype.domain.DefaultTypedRecordCreator;
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallimpl.account.DefaultAccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoverySetupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyPhraseApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultGetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultMasterPasswordRecoveryVerificationV2Api;
import com.peldenia.android_apps.keeper.servicecallimpl.changemasterpassword.DefaultChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey.DefaultGetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.servicecallimpl.getdeletedrecords.DefaultGetDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.AddOneTimeShareApiDefault;
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.ExistingOneTimeShareApiDefault;
import com.peldenia.android_apps.keeper.servicecallimpl.passwordrules.DefaultGetDomainPasswordRulesApi;
import com.peldenia.android_apps.keeper.servicecallimpl.purgedeletedrecords.DefaultPurgeDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.set_ecc_key_pair.DefaultSetEccKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setdatakeybackup.DefaultSetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setenterpriseuserdatakey.DefaultSetEnterpriseUserDataKeyApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setkeypair.DefaultSetKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setreusedpasswords.DefaultSetReusedPasswordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.shareaccount.DefaultShareAccountApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.DefaultStartLoginApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoradd.DefaultTwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoraddvalidate.DefaultTwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactordelete.DefaultTwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorduostatus.DefaultTwoFactorDuoStatusApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.CachingTwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.DefaultTwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorupdateexpiration.DefaultTwoFactorUpdateExpirationApi;
import com.peldenia.android_apps.keeper.servicecallimpl.undeleterecord.DefaultUndeleteRecordsApi;
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultResendCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultValidateCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.validateauthhash.DefaultValidateAuthHashApi;
import com.peldenia.android_apps.keeper.twofactorimpl.enforcement.EnforcedTwoFactorChannelsImpl;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorFeatureApiImpl;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

public final class DaggerKeeperApp_HiltComponents_SingletonC {
  /**
   * Application-wide component. Each private method below builds its object fresh on every call
   * and keeps nothing, so two callers never share an instance unless the provider it delegates to
   * returns a shared one.
   */
  private static final class SingletonCImpl extends KeeperApp_HiltComponents.SingletonC {
    /**
     * Module instances are held for the component's lifetime. The factory methods read these
     * fields on every call, so they must be set before any binding is requested.
     */
    private final ApplicationContextModule applicationContextModule;

    private final KeyManagerModule keyManagerModule;

    private final LoginStatusModule loginStatusModule;

    private final AppAuthenticationParamsModule appAuthenticationParamsModule;

    private final DatabaseModule databaseModule;

    private final StringModule stringModule;

    private final NetworkStatusModule networkStatusModule;

    private final ApiModule apiModule;

    private final CacheModule cacheModule;

    private final HostProviderModule hostProviderModule;

    private final BusModule busModule;

    private final EncryptionModule encryptionModule;

    private final ProfileModule profileModule;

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
  }
}
