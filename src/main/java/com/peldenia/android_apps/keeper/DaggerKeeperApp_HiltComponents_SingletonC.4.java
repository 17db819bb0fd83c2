package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.view.View;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.ListenableWorker;
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDeletedAuditHelper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDownloadedAuditHelper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentUploadedAuditHelper;
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor;
import com.peldenia.android_apps.keeper.common.di.ContextModule;
import com.peldenia.android_apps.keeper.common.di.ContextModule_ProvidesContextFactory;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule_ProvideResourceProviderFactory;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule_ProvidesEventAuditorFactory;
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
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordValidatorModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.UserLocalModule;
import com.peldenia.android_apps.keeper.common.files.FileDownloadNotificationHelper;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.ContentProviderFileDeleter;
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.ContentProviderFileDownloader;
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.RecordFileUploadNotificationHelper;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker_AssistedFactory;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules_ProvideFileUploadProviderFactory;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule;
import com.peldenia.android_apps.keeper.di.versioning.VersioningModule;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedRegisterDeviceInRegionApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.AssistedStartLoginApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule_ProvideFilesDownloadApiFactory;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.servicecallimpl.filesdownload.DefaultFilesDownloadApi;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerKeeperApp_HiltComponents_SingletonC {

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
   * Application-wide component. It holds one instance of each module and builds the bindings below
   * on request. Parent of the activity-retained, activity, view and ViewModel components.
   */
  private static final class SingletonCImpl extends KeeperApp_HiltComponents.SingletonC {
    private final VersioningModule versioningModule;

    private final WorkModule workModule;

    private final ContextModule contextModule;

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

    private final TwoFactorModule twoFactorModule;

    private final CacheModule cacheModule;

    private final ProfileModule profileModule;

    private final StringModule stringModule;

    private final NetworkStatusModule networkStatusModule;

    private final SuggestionModule suggestionModule;

    private final AuditModule auditModule;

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
     * Self reference passed to child components and builders, so they can reach singleton
     * bindings.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<AssistedRegisterDeviceApiFactory> assistedRegisterDeviceApiFactoryProvider;

    private Provider<AssistedRegisterDeviceInRegionApiFactory> assistedRegisterDeviceInRegionApiFactoryProvider;

    private Provider<AssistedStartLoginApiFactory> assistedStartLoginApiFactoryProvider;

    private Provider<DeleteFileRecordWorker_AssistedFactory> deleteFileRecordWorker_AssistedFactoryProvider;

    private Provider<AccountRecoveryStatus> providesAccountRecoveryStatusProvider;

    private Provider<TypedRecordFileDownloadWorker_AssistedFactory> typedRecordFileDownloadWorker_AssistedFactoryProvider;

    private Provider<TypedRecordFileUploadWorker_AssistedFactory> typedRecordFileUploadWorker_AssistedFactoryProvider;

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
  }
}
