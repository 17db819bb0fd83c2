package com.peldenia.android_apps.keeper;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.common.di.ContextModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule;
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
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordValidatorModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.UserLocalModule;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper;
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains;
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule;
import com.peldenia.android_apps.keeper.di.versioning.VersioningModule;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity;
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperXmlDrawerImpl;
import com.peldenia.android_apps.keeper.navdrawerimpl.di.DrawerModule;
import com.peldenia.android_apps.keeper.navdrawerimpl.di.DrawerModule_ProvidesKeeperXmlDrawerFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetRequestPasskeySearchFilter;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetRequestPasswordSearchFilter;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.RecordSearchForBeginGetRequest;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the singleton component's builder and the activity-retained and activity components
 * beneath it. Each child keeps a reference to its parents, so it can reach bindings from wider
 * scopes.
 */
public final class DaggerKeeperApp_HiltComponents_SingletonC {

  /**
   * Each module field stays null until a setter assigns it. build() then creates a default for
   * every unset field except ApplicationContextModule.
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

    /**
     * This is the servicecallimpl.di TwoFactorModule. It is a distinct module from the field
     * above, and build() fills in each one separately.
     */
    private TwoFactorModule twoFactorModule2;

    private TwoFactorSingletonModule twoFactorSingletonModule;

    private TypedRecordCreatorModule typedRecordCreatorModule;

    private UserLocalModule userLocalModule;

    private VersioningModule versioningModule;

    private WorkModule workModule;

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
     * Field initializers run before the constructor body, so this is already non-null when
     * initialize() passes it to SwitchingProvider.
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
  }
}
