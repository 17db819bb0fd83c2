package com.peldenia.android_apps.keeper;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor;
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule_ProvidesAbstractEncrypterFactoryFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FileImportHelper;
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddProcessor;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.files.FileUploadIntentParser;
import com.peldenia.android_apps.keeper.files.FilesUploader;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.AddPasskeyRecordSearch;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePasskeyRecordUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CredentialCreationOptionsValidator;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.MayAddPasskeyToRecordLogic;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.TemplateForNewPasskeyRecordHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.UpdateRecordWithPasskeyUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialTitleHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordRecordUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.util.AccountHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CreateTypedRecordHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EcKeyPairHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAttestation;
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic;
import com.peldenia.android_apps.keeper.record.SaveRecordToFolderHelper;
import com.peldenia.android_apps.keeper.record.edit.domain.RecordLinkChangeCreationHelper;
import com.peldenia.android_apps.keeper.record.edit.domain.RecordTypeChangeAggregator;
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver;
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.domain.SaveTypedRecordHelper;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain.FileDecrypter;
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
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
    private final ViewModelCImpl viewModelCImpl = this;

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
      // The three fields are assigned before initialize runs, so anything it sets up that reads
      // singletonCImpl, activityRetainedCImpl or viewModelModule finds them already set.
      initialize(viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);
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

  }
}
