package com.peldenia.android_apps.keeper;

import android.app.Service;
import android.content.Context;
import androidx.work.WorkerParameters;
import com.peldenia.android_apps.keeper.autofill.SavedDatasetsInfoRequestDelegate;
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule_ProvidesAccountRecoveryStatusFactory;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule_ProvidesApiClientVersionFactory;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule_ProvidesSettingsInterfaceFactory;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule_ProvidesAbstractEncrypterFactoryFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetRequestPasskeySearchFilter;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi;
import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi;
import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi;
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi;
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi;
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi;
import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule_ProvideDefaultPurgeDeletedRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule_ProvidesUndeleteRecordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule_ProvidesRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule_ProvidesRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEccKeyPairModule_ProvideSetEccKeyPairApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetReusedPasswordsApiModule_ProvidesSetReusedPasswordsApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ShareAccountApiModule_ProvidesShareAccountApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule_ProvidesStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorAddApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorAddValidateApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorDeleteApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorDuoStatusApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule_ProvidesTwoFactorUpdateExpirationApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule_ProvidesDefaultValidateCreateUserVerificationCodeApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule_ProvidesResendCreateUserVerificationCodeApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ValidateAuthHashApiModule_ProvidesValidateAuthHashApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceApi;
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceInRegionApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.AssistedStartLoginApi;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule_ProvidesEnforcedTwoFactorChannelsFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule_ProvidesTwoFactorSetupFrequencyApiFactory;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import java.util.Set;

import javax.inject.Provider;

public final class DaggerKeeperApp_HiltComponents_SingletonC {

  private static final class SingletonCImpl extends KeeperApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Alias of this. It is handed to child builders and providers so they can reach singleton
     * bindings without holding the outer instance under another name.
     */
    private final SingletonCImpl singletonCImpl = this;

    private final CoroutineContextProviderModule coroutineContextProviderModule;

    private final KeyManagerModule keyManagerModule;

    private final LoginStatusModule loginStatusModule;

    private final AccountRecoveryModule accountRecoveryModule;

    private final ApiModule apiModule;

    private final TwoFactorModule twoFactorModule;

    private final SettingsModule settingsModule;

    private final EncryptionModule encryptionModule;

    private final TwoFactorSingletonModule twoFactorSingletonModule;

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

          // Any id outside 0 to 6 fails here rather than returning null, so a mismatched id shows
          // up on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component. It keeps only a link to the singleton, and every object it creates is
   * built on demand from that link.
   */
  private static final class ServiceCImpl extends KeeperApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * Only the singleton reference is stored; the Service passed in is not kept by this component.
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
  }
}
