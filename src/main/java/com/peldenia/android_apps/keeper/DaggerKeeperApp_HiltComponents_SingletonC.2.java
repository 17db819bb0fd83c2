package com.peldenia.android_apps.keeper;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel;
import com.peldenia.android_apps.keeper.foldersettings.di.ViewModelModule;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel;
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
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyMessageMapper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;

import java.util.Map;

import javax.inject.Provider;

/**
 * Container for the component implementations. ViewModelCImpl supplies view models looked up by
 * class name.
 */
public final class DaggerKeeperApp_HiltComponents_SingletonC {

  /**
   * Per-view-model scope holding the singleton and activity-retained parents plus the
   * SavedStateHandle passed in for the view model being created. Every view model listed here is
   * built from these three.
   */
  private static final class ViewModelCImpl extends KeeperApp_HiltComponents.ViewModelC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Lets SwitchingProvider reach members of this scope, namely savedStateHandle and
     * twoFactorSetupSecurityKeyMessageMapper. It is assigned at field initialization, so it is set
     * before the constructor body and initialize run.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Read at get() time by cases 9, 17, 19, 21, 22, 23 and 25. Each of those view models
     * therefore gets the handle this scope was created with.
     */
    private final SavedStateHandle savedStateHandle;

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

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ViewModelModule viewModelModuleParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // Runs after the three final fields are set. The providers it creates only capture
      // references, so no view model is built during construction.
      initialize(viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);

    }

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
      // Ids run from 0 to 36 with no gaps and must stay unique. The expected map size and the
      // cases in get() both assume exactly this range.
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
    }

    /**
     * Lookups go by string, so renaming or moving a view model class means updating its key here
     * too. Otherwise a lookup by the new name finds no provider. ImmutableMap's build() throws on
     * duplicate keys, so two entries sharing a name make the whole map fail. The expected size of
     * 37 is only a sizing hint for the builder. The raw Map cast is needed because a Provider of a
     * concrete subtype is not a Provider<ViewModel> under Java generics. The cast holds only while
     * every provider in the map yields a ViewModel.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified view model class names
      return (Map) ImmutableMap.builderWithExpectedSize(37)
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
          .build();
    }

    /**
     * Each instance stands for exactly one view model type, chosen by id. Nothing is built until
     * get() is called, so creating all 37 instances in initialize costs only these small wrappers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and selects which case get() runs. Valid values are 0 to 36.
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
       * Every call builds a new object, and nothing is cached here. Any reuse of a view model has
       * to happen in whoever holds the returned instance. Arguments read through a parent's
       * provider get() are resolved at this moment, so the view model receives the objects
       * themselves rather than their providers.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id must equal the number given to the same type in initialize, and each case must
        // construct the class whose name keys that provider in getHiltViewModelMap. The (T) casts
        // are unchecked, so a mismatch is not caught here; it surfaces later as a
        // ClassCastException wherever the result is used as the expected type.
        switch (id) {
          case 0: // com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel 
          // Takes the SavedStateHandle held by the activity-retained parent, while the other
          // handle-taking cases read the one stored in this scope.
          return (T) new AccountRecoverySetupRequireViewModel(activityRetainedCImpl.savedStateHandle);

          case 1: // com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel 
          return (T) new AddRecordsSharedViewModel(singletonCImpl.authProvider.get());

          case 2: // com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel 
          return (T) new CreateAddressViewModel(singletonCImpl.authProvider.get());

          case 3: // com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel 
          return (T) new CreatePasswordCredentialViewModel();

          case 4: // com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel 
          return (T) new CreatePaymentCardViewModel(singletonCImpl.authProvider.get(), singletonCImpl.recordDetailViewModelFactoryHelper.get());

          case 5: // com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel 
          return (T) new CreatePublicKeyCredentialViewModel(singletonCImpl.authProvider.get());

          case 6: // com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel 
          return (T) new EditSharedWithPermissionsViewModel(singletonCImpl.authProvider.get(), singletonCImpl.updateRecordUseCaseProvider.get(), singletonCImpl.updateFolderUseCaseProvider.get(), singletonCImpl.networkConnectivityProvider.get(), singletonCImpl.loadUserProvider.get());

          case 7: // com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel 
          return (T) new FilesViewModel(singletonCImpl.authProvider.get());

          case 8: // com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel 
          return (T) new FolderSelectorSharedViewModel();

          case 9: // com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel 
          return (T) new FolderSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.foldersMetadataRepoProvider.get(), singletonCImpl.folderSettingsTransformerProvider.get(), singletonCImpl.updateFolderUseCaseProvider.get(), singletonCImpl.copyRecordUseCaseProvider.get(), singletonCImpl.resourceProvider());

          case 10: // com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel 
          return (T) new GetPasswordViewModel(singletonCImpl.authenticationHelper());

          case 11: // com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel 
          return (T) new GetPublicKeyCredentialViewModel(singletonCImpl.passkeyAuthenticationHelperProvider.get());

          case 12: // com.peldenia.android_apps.keeper.account.help.HelpViewModel 
          return (T) new HelpViewModel(singletonCImpl.authProvider.get());

          case 13: // com.peldenia.android_apps.keeper.sync.InternetSyncViewModel 
          return (T) new InternetSyncViewModel(singletonCImpl.syncProvider.get(), singletonCImpl.updateSyncSettingsUseCaseProvider.get(), singletonCImpl.resourceStringProvider.get());

          case 14: // com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel 
          return (T) new KeeperDrawerContentViewModel(singletonCImpl.resourceProvider(), singletonCImpl.hasMinimumSpecFeatureProvider.get());

          case 15: // com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel 
          return (T) new OtpViewModel(singletonCImpl.authProvider.get(), singletonCImpl.getRecordUseCaseProvider.get());

          case 16: // com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel 
          return (T) new PaymentCardScannerViewModel(singletonCImpl.authProvider.get());

          case 17: // com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel 
          return (T) new RecordPreviewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.getVersionHistoryUseCase(), singletonCImpl.getRecordVersionRevisionUseCase(), singletonCImpl.getRecordVersionUseCase());

          case 18: // com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel 
          return (T) new RecordTypeSharedViewModel();

          case 19: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel 
          return (T) new RecoveryChangePasswordViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.changeAccountPasswordUseCase(), singletonCImpl.accountServiceResponseMapper());

          case 20: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel 
          return (T) new RecoveryLoadingViewModel(singletonCImpl.performSetAccountRecoveryPhraseUseCase(), singletonCImpl.performAccountRecoveryUseCase(), singletonCImpl.accountServiceResponseMapper());

          case 21: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel 
          return (T) new RecoveryPhraseViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authProvider.get(), singletonCImpl.evaluatePassPhraseStrengthUseCaseProvider.get(), singletonCImpl.performSendRecoveryCodeRequestUseCase(), singletonCImpl.accountServiceResponseMapper());

          case 22: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel 
          return (T) new RecoverySecurityQAViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.authProvider.get(), singletonCImpl.evaluatePassPhraseStrengthUseCaseProvider.get(), singletonCImpl.performSendRecoveryCodeRequestUseCase(), singletonCImpl.accountServiceResponseMapper());

          case 23: // com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel 
          return (T) new RecoveryVerifyCodeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.performSendRecoveryCodeRequestUseCase(), singletonCImpl.performVerifyRecoveryCodeUseCase(), singletonCImpl.accountServiceResponseMapper());

          case 24: // com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel 
          return (T) new SecurityAuditViewModel(singletonCImpl.authProvider.get(), singletonCImpl.createOnePwPoliciesProvider.get(), singletonCImpl.securityViewModelFactoryHelperProvider.get(), singletonCImpl.accountBreachTableHelperProvider.get(), singletonCImpl.checkIfRecordsChangedProvider.get(), singletonCImpl.checkIfAccountHealthFeatureEnabledProvider.get());

          case 25: // com.peldenia.android_apps.keeper.options.SettingsActivityViewModel 
          // scanLibraryInitializationUseCase comes from the activity-retained parent. It is the
          // one dependency here taken from neither the singleton parent nor this scope.
          return (T) new SettingsActivityViewModel(viewModelCImpl.savedStateHandle, activityRetainedCImpl.scanLibraryInitializationUseCase(), singletonCImpl.authProvider.get(), singletonCImpl.resourcesProvider.get());

          case 26: // com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel 
          return (T) new SortRecordTypesViewModel(singletonCImpl.authProvider.get());

          case 27: // com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel 
          return (T) new TwoFactorActivityViewModel(singletonCImpl.authDelegateProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 28: // com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel 
          return (T) new TwoFactorAuthSecurityKeyViewModel(singletonCImpl.authProvider.get(), singletonCImpl.fido2AuthenticationHelperProvider.get(), singletonCImpl.isDeviceRootedProvider.get());

          case 29: // com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel 
          return (T) new TwoFactorDuoViewModel(singletonCImpl.authDelegateProvider.get());

          case 30: // com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel 
          return (T) new TwoFactorOnDeviceViewModel(singletonCImpl.authDelegateProvider.get());

          case 31: // com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel 
          return (T) new TwoFactorSelectChannelViewModel(singletonCImpl.authDelegateProvider.get(), singletonCImpl.authProvider.get(), singletonCImpl.twoFactorLoginErrorMapperProvider.get(), singletonCImpl.analyticsTrackerProvider.get(), singletonCImpl.twoFactorPreviouslySelectedProvider.get(), singletonCImpl.initializedLifecycleScopeProvider.get());

          case 32: // com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel 
          return (T) new TwoFactorSettingsViewModel(singletonCImpl.twoFactorDataStoreProvider.get(), singletonCImpl.authProvider.get(), singletonCImpl.fido2AuthenticationHelperProvider.get(), singletonCImpl.highMemoryFeatures(), singletonCImpl.dateFormatterProvider.get(), singletonCImpl.dateUtilsProvider.get(), singletonCImpl.authenticationHelperProvider.get());

          case 33: // com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel 
          return (T) new TwoFactorSetupExpirationViewModel(singletonCImpl.twoFactorDataStoreProvider.get(), singletonCImpl.twoFactorTimeoutSettingMapperProvider.get());

          case 34: // com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel 
          // Mixes the mapper built in this scope with dependencies from the singleton parent.
          // Moving the mapper to another scope means changing where it is read here.
          return (T) new TwoFactorSetupSecurityKeyViewModel(singletonCImpl.authProvider.get(), singletonCImpl.fido2AuthenticationHelperProvider.get(), singletonCImpl.multiDeviceErrorMapper(), viewModelCImpl.twoFactorSetupSecurityKeyMessageMapper(), singletonCImpl.twoFactorSetupSecurityKeySuccessMapper(), singletonCImpl.resourceProvider());

          case 35: // com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel 
          return (T) new TwoFactorViewModel(singletonCImpl.authDelegateProvider.get(), singletonCImpl.authProvider.get());

          case 36: // com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel 
          return (T) new VerifyRecoveryPhraseViewModel(singletonCImpl.keyguardHelper());

          // Reached only by an id outside 0 to 36. Initialize never passes such an id, so hitting
          // this means a provider was given an id with no matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
