package com.peldenia.android_apps.keeper;

import android.app.Activity;

import com.peldenia.android_apps.keeper.account.help.HelpActivity;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity_MembersInjector;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity_MembersInjector;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequireViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivity;
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsSharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity_MembersInjector;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.navdrawerimpl.di.DrawerModule;
import com.peldenia.android_apps.keeper.options.SettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity_MembersInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity_MembersInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerActivity;
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity_MembersInjector;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.sync.InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivity;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupFrequencyActivity;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.vault.FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsActivity;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.internal.Preconditions;
import java.util.Set;

import javax.inject.Provider;

/**
 * Raw types and unchecked casts are needed by the id-based providers, which return one generic
 * type for bindings of different types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerKeeperApp_HiltComponents_SingletonC {
  // Component for one activity instance. It lives as long as that activity, while the singleton
  // and retained components it points to outlive it.
  private static final class ActivityCImpl extends KeeperApp_HiltComponents.ActivityC {
    /**
     * Handed to fragment and view builders as their parent, so child components can reach
     * activity-scoped bindings without a back-pointer from the children.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final Activity activity;

    /**
     * All parents and the activity must be non-null. The builder checks the activity, and the
     * parent components come from the enclosing graph.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, DrawerModule drawerModule,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Keys of the ViewModels that Hilt creates through the ViewModel component for this
      // activity. ImmutableSet.of throws on a null key and collapses duplicates, so each factory
      // must return a distinct, non-null key.
      return ImmutableSet.<String>of(AccountRecoverySetupRequireViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddRecordsSharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePasswordCredentialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FolderSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GetPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GetPublicKeyCredentialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HelpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory.provide(), KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OtpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryLoadingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoverySecurityQAViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecoveryVerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SecurityAuditViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorAuthSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorDuoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorOnDeviceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSelectChannelViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSetupExpirationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorSetupSecurityKeyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VerifyRecoveryPhraseViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Gets only the singleton and retained components, not this activity component. ViewModels
      // outlive activity recreation, so a link to this component would hold the old activity after
      // it is destroyed.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get this activity component as parent so they can reach the activity and its
      // bindings, such as the FragmentActivity.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views get the same parent chain as fragments, so activity-level bindings resolve from
      // inside a view.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets the drawer field and returns the same instance so the caller can chain. The drawer
     * comes from keeperXmlDrawer() on this component, not from the singleton.
     */
    private VaultActivity injectVaultActivity2(VaultActivity instance) {
      VaultActivity_MembersInjector.injectXmlDrawer(instance, keeperXmlDrawer());
      return instance;
    }

    private RecoveryActivity injectRecoveryActivity2(RecoveryActivity instance) {
      // Takes the account-recovery status from the singleton provider. Every recovery activity
      // therefore reads through the same app-wide binding.
      RecoveryActivity_MembersInjector.injectAccountRecoveryStatus(instance, singletonCImpl.providesAccountRecoveryStatusProvider.get());
      return instance;
    }

    private CreateRecordActivity injectCreateRecordActivity2(CreateRecordActivity instance) {
      // The payment helper is built from the singleton's module instance, so every activity uses
      // the same module configuration.
      CreateRecordActivity_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private BreachWatchActivity injectBreachWatchActivity2(BreachWatchActivity instance) {
      // Both fields must be set before the activity uses them. The record-launch dependency comes
      // from the singleton module, while the drawer comes from this activity component.
      BreachWatchActivity_MembersInjector.injectRecordLaunchDependencyInterface(instance, RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory.providesRecordLaunchDependencyInterface(singletonCImpl.recordLaunchDependencyModule));
      BreachWatchActivity_MembersInjector.injectXmlDrawer(instance, keeperXmlDrawer());
      return instance;
    }

    private IdentityAndPaymentsActivity injectIdentityAndPaymentsActivity2(
        IdentityAndPaymentsActivity instance) {
      // Record defaults are resolved on this activity component, so they are looked up per
      // activity rather than app-wide.
      IdentityAndPaymentsActivity_MembersInjector.injectRecordDefaults(instance, recordDefaults());
      return instance;
    }

    private CreatePublicKeyCredentialActivity injectCreatePublicKeyCredentialActivity2(
        CreatePublicKeyCredentialActivity instance) {
      CreatePublicKeyCredentialActivity_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private GetCredentialEntriesActivity injectGetCredentialEntriesActivity2(
        GetCredentialEntriesActivity instance) {
      // The use case is resolved on this activity component each time an activity of this type is
      // injected.
      GetCredentialEntriesActivity_MembersInjector.injectBeginGetCredentialRequestUseCase(instance, beginGetCredentialRequestUseCase());
      return instance;
    }

    private SecurityAuditActivity injectSecurityAuditActivity2(SecurityAuditActivity instance) {
      // Uses the same singleton module as BreachWatchActivity for record launching, so both
      // screens share that configuration.
      SecurityAuditActivity_MembersInjector.injectRecordLaunch(instance, RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory.providesRecordLaunchDependencyInterface(singletonCImpl.recordLaunchDependencyModule));
      return instance;
    }

    /**
     * No fields are injected into this activity here, so the body is empty. The override must
     * still exist because the component interface declares it.
     */
    @Override
    public void injectAddRecordsActivity(AddRecordsActivity addRecordsActivity) {
    }

    @Override
    public void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity) {
    }

    @Override
    public void injectCreatePasswordCredentialActivity(
        CreatePasswordCredentialActivity createPasswordCredentialActivity) {
    }

    @Override
    public void injectDeletedRecordsActivity(DeletedRecordsActivity deletedRecordsActivity) {
    }

    /**
     * Like the other empty inject methods, this one sets nothing, so the activity must not rely on
     * field injection from this component.
     */
    @Override
    public void injectDetailActivity(DetailActivity detailActivity) {
    }

    @Override
    public void injectGetPasswordCredentialActivity(
        GetPasswordCredentialActivity getPasswordCredentialActivity) {
    }

    @Override
    public void injectGetPublicKeyCredentialActivity(
        GetPublicKeyCredentialActivity getPublicKeyCredentialActivity) {
    }

    @Override
    public void injectHelpActivity(HelpActivity helpActivity) {
    }

    @Override
    public void injectPaymentCardScannerActivity(PaymentCardScannerActivity paymentCardScannerActivity) {
    }

    @Override
    public void injectTwoFactorActivity(TwoFactorActivity twoFactorActivity) {
    }

    @Override
    public void injectTwoFactorSetupFrequencyActivity(
        TwoFactorSetupFrequencyActivity twoFactorSetupFrequencyActivity) {
    }

    /**
     * One provider class serves several bindings and dispatches on id. Each instance keeps the
     * three components so any case can reach bindings at any of those levels.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cast to T is unchecked. A provider built with id 0 must be typed as FragmentActivity
        // or a supertype, or a ClassCastException appears where the value is used, not here.
        switch (id) {
          case 0: // androidx.fragment.app.FragmentActivity 
          // Only valid when the component's activity is a FragmentActivity. A plain Activity
          // passed to the builder is accepted but cannot satisfy this binding.
          return (T) ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityCImpl.activity);

          // Every id handed to a SwitchingProvider must match a case above. Adding a binding means
          // adding its case with the same id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCBuilder implements KeeperApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Not final because it is filled in after construction by activity(). It stays null until
     * then.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null at the setter, so the failure points at the caller rather than at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called. Together with the null check
      // in the setter, this guarantees ActivityCImpl always holds an activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each activity component gets its own DrawerModule, so nothing from that module is shared
      // across activities.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new DrawerModule(), activity);
    }
  }

}
