package com.peldenia.android_apps.keeper;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import com.peldenia.android_apps.keeper.autofill_api.di.AutofillApiSingletonModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PurchaseSyncModule;
import com.peldenia.android_apps.keeper.cache.di.CacheModule;
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryModule;
import com.peldenia.android_apps.keeper.common.di.ContextModule;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule;
import com.peldenia.android_apps.keeper.common.di.StringModule;
import com.peldenia.android_apps.keeper.common.di.WorkModule;
import com.peldenia.android_apps.keeper.common.di.api.ApiModule;
import com.peldenia.android_apps.keeper.common.di.api.HostProviderModule;
import com.peldenia.android_apps.keeper.common.di.api.KeeperRestModule;
import com.peldenia.android_apps.keeper.common.di.api.ResourceModule;
import com.peldenia.android_apps.keeper.common.di.auditevent.AuditModule;
import com.peldenia.android_apps.keeper.common.di.bi.BiModule;
import com.peldenia.android_apps.keeper.common.di.database.DatabaseModule;
import com.peldenia.android_apps.keeper.common.di.database.SettingsModule;
import com.peldenia.android_apps.keeper.common.di.dialog.DialogModule;
import com.peldenia.android_apps.keeper.common.di.encryption.EncryptionModule;
import com.peldenia.android_apps.keeper.common.di.file.FilesModule;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule;
import com.peldenia.android_apps.keeper.common.di.profile.ProfileModule;
import com.peldenia.android_apps.keeper.common.di.subfolder.SubfolderModule;
import com.peldenia.android_apps.keeper.common.di.sync.BusModule;
import com.peldenia.android_apps.keeper.common.di.util.AppAuthenticationParamsModule;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordUtilModule;
import com.peldenia.android_apps.keeper.common.di.util.MasterPasswordValidatorModule;
import com.peldenia.android_apps.keeper.common.di.util.NetworkStatusModule;
import com.peldenia.android_apps.keeper.common.di.util.UserLocalModule;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.di.FileUploadModules;
import com.peldenia.android_apps.keeper.di.modules.RecordLaunchDependencyModule;
import com.peldenia.android_apps.keeper.di.record.ThreadPoolModule;
import com.peldenia.android_apps.keeper.di.recordtype.TypedRecordCreatorModule;
import com.peldenia.android_apps.keeper.di.suggestion.SuggestionModule;
import com.peldenia.android_apps.keeper.di.versioning.VersioningModule;
import com.peldenia.android_apps.keeper.digitalassetlinksimpl.di.DigitalAssetLinksModule;
import com.peldenia.android_apps.keeper.passkeyimpl.di.PasskeySingletonModule;
import com.peldenia.android_apps.keeper.servicecallimpl.account.AccountModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DefaultChangeMasterPasswordModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeleteAccountModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.DeletedRecordsModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.GetEnterprisePublicKeyModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.OneTimeShareModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.PasswordRulesModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RecordModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RegisterDeviceInRegionModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.RevertRecordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetDataKeyBackupApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEccKeyPairModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetEnterpriseUserDataKeyApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetKeyPairApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.SetReusedPasswordsApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ShareAccountApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.StartLoginApiModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.UserVerificationCodeModule;
import com.peldenia.android_apps.keeper.servicecallimpl.di.ValidateAuthHashApiModule;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeysFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.di.TwoFactorSingletonModule;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Builder is the only public nested type. The fragment builder and the fragment component are
 * private, so they can only be reached through this class.
 */
public final class DaggerKeeperApp_HiltComponents_SingletonC {

  /**
   * Each module field stays null until its setter runs. Every setter rejects null, so a field is
   * either unset or holds a non-null module. Calling a setter again replaces the earlier instance,
   * and the deprecated setters write to no field at all.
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

    private com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModule;

    private com.peldenia.android_apps.keeper.servicecallimpl.di.TwoFactorModule twoFactorModule2;

    private TwoFactorSingletonModule twoFactorSingletonModule;

    private TypedRecordCreatorModule typedRecordCreatorModule;

    private UserLocalModule userLocalModule;

    private VersioningModule versioningModule;

    private WorkModule workModule;

    /**
     * Only code inside DaggerKeeperApp_HiltComponents_SingletonC can create a Builder.
     */
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      // The argument is discarded, yet null still throws NullPointerException here, as it does in
      // every deprecated setter of this builder. Dropping a call to any of these setters leaves
      // the builder's state unchanged.
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder accountModule(AccountModule accountModule) {
      Preconditions.checkNotNull(accountModule);
      return this;
    }

    /**
     * Only the common.account.recovery module reaches this field. Passing the servicecallimpl
     * class of the same name selects the no-op overload below, because the overload is chosen by
     * static type.
     */
    public Builder accountRecoveryModule(AccountRecoveryModule accountRecoveryModule) {
      this.accountRecoveryModule = Preconditions.checkNotNull(accountRecoveryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder accountRecoveryModule(
        com.peldenia.android_apps.keeper.servicecallimpl.di.AccountRecoveryModule accountRecoveryModule) {
      // Same method name as the setter above, but for the servicecallimpl AccountRecoveryModule.
      // An instance of this type is only null-checked and then dropped, and the
      // accountRecoveryModule field keeps whatever the other overload stored.
      Preconditions.checkNotNull(accountRecoveryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appAuthenticationParamsModule(
        AppAuthenticationParamsModule appAuthenticationParamsModule) {
      this.appAuthenticationParamsModule = Preconditions.checkNotNull(appAuthenticationParamsModule);
      return this;
    }

    public Builder auditModule(AuditModule auditModule) {
      this.auditModule = Preconditions.checkNotNull(auditModule);
      return this;
    }

    public Builder autofillApiSingletonModule(
        AutofillApiSingletonModule autofillApiSingletonModule) {
      this.autofillApiSingletonModule = Preconditions.checkNotNull(autofillApiSingletonModule);
      return this;
    }

    public Builder biModule(BiModule biModule) {
      this.biModule = Preconditions.checkNotNull(biModule);
      return this;
    }

    public Builder busModule(BusModule busModule) {
      this.busModule = Preconditions.checkNotNull(busModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder coroutineContextProviderModule(
        CoroutineContextProviderModule coroutineContextProviderModule) {
      this.coroutineContextProviderModule = Preconditions.checkNotNull(coroutineContextProviderModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder defaultChangeMasterPasswordModule(
        DefaultChangeMasterPasswordModule defaultChangeMasterPasswordModule) {
      Preconditions.checkNotNull(defaultChangeMasterPasswordModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deleteAccountModule(DeleteAccountModule deleteAccountModule) {
      Preconditions.checkNotNull(deleteAccountModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deletedRecordsModule(DeletedRecordsModule deletedRecordsModule) {
      Preconditions.checkNotNull(deletedRecordsModule);
      return this;
    }

    public Builder dialogModule(DialogModule dialogModule) {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    public Builder digitalAssetLinksModule(DigitalAssetLinksModule digitalAssetLinksModule) {
      this.digitalAssetLinksModule = Preconditions.checkNotNull(digitalAssetLinksModule);
      return this;
    }

    public Builder encryptionModule(EncryptionModule encryptionModule) {
      this.encryptionModule = Preconditions.checkNotNull(encryptionModule);
      return this;
    }

    public Builder fileUploadModules(FileUploadModules fileUploadModules) {
      this.fileUploadModules = Preconditions.checkNotNull(fileUploadModules);
      return this;
    }

    /**
     * The overload below, taking the servicecallimpl FilesModule, never touches this field.
     */
    public Builder filesModule(FilesModule filesModule) {
      this.filesModule = Preconditions.checkNotNull(filesModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder filesModule(
        com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule filesModule) {
      // An instance of the servicecallimpl FilesModule is checked for null and dropped. The
      // filesModule field only ever holds the common.di.file module passed to the overload above.
      Preconditions.checkNotNull(filesModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder getEnterprisePublicKeyModule(
        GetEnterprisePublicKeyModule getEnterprisePublicKeyModule) {
      Preconditions.checkNotNull(getEnterprisePublicKeyModule);
      return this;
    }

    public Builder hostProviderModule(HostProviderModule hostProviderModule) {
      this.hostProviderModule = Preconditions.checkNotNull(hostProviderModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder keeperRestModule(KeeperRestModule keeperRestModule) {
      Preconditions.checkNotNull(keeperRestModule);
      return this;
    }

    public Builder keyManagerModule(KeyManagerModule keyManagerModule) {
      this.keyManagerModule = Preconditions.checkNotNull(keyManagerModule);
      return this;
    }

    public Builder loginStatusModule(LoginStatusModule loginStatusModule) {
      this.loginStatusModule = Preconditions.checkNotNull(loginStatusModule);
      return this;
    }

    public Builder masterPasswordUtilModule(MasterPasswordUtilModule masterPasswordUtilModule) {
      this.masterPasswordUtilModule = Preconditions.checkNotNull(masterPasswordUtilModule);
      return this;
    }

    public Builder masterPasswordValidatorModule(
        MasterPasswordValidatorModule masterPasswordValidatorModule) {
      this.masterPasswordValidatorModule = Preconditions.checkNotNull(masterPasswordValidatorModule);
      return this;
    }

    public Builder networkStatusModule(NetworkStatusModule networkStatusModule) {
      this.networkStatusModule = Preconditions.checkNotNull(networkStatusModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder oneTimeShareModule(OneTimeShareModule oneTimeShareModule) {
      Preconditions.checkNotNull(oneTimeShareModule);
      return this;
    }

    public Builder passkeySingletonModule(PasskeySingletonModule passkeySingletonModule) {
      this.passkeySingletonModule = Preconditions.checkNotNull(passkeySingletonModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder passwordRulesModule(PasswordRulesModule passwordRulesModule) {
      Preconditions.checkNotNull(passwordRulesModule);
      return this;
    }

    public Builder paymentHelperModule(PaymentHelperModule paymentHelperModule) {
      this.paymentHelperModule = Preconditions.checkNotNull(paymentHelperModule);
      return this;
    }

    public Builder profileModule(ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder purchaseSyncModule(PurchaseSyncModule purchaseSyncModule) {
      this.purchaseSyncModule = Preconditions.checkNotNull(purchaseSyncModule);
      return this;
    }

    public Builder recordLaunchDependencyModule(
        RecordLaunchDependencyModule recordLaunchDependencyModule) {
      this.recordLaunchDependencyModule = Preconditions.checkNotNull(recordLaunchDependencyModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder recordModule(RecordModule recordModule) {
      Preconditions.checkNotNull(recordModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder registerDeviceApiModule(RegisterDeviceApiModule registerDeviceApiModule) {
      Preconditions.checkNotNull(registerDeviceApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder registerDeviceInRegionModule(
        RegisterDeviceInRegionModule registerDeviceInRegionModule) {
      Preconditions.checkNotNull(registerDeviceInRegionModule);
      return this;
    }

    public Builder resourceModule(ResourceModule resourceModule) {
      this.resourceModule = Preconditions.checkNotNull(resourceModule);
      return this;
    }

    public Builder revertRecordsApiModule(RevertRecordsApiModule revertRecordsApiModule) {
      this.revertRecordsApiModule = Preconditions.checkNotNull(revertRecordsApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setDataKeyBackupApiModule(SetDataKeyBackupApiModule setDataKeyBackupApiModule) {
      Preconditions.checkNotNull(setDataKeyBackupApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setEccKeyPairModule(SetEccKeyPairModule setEccKeyPairModule) {
      Preconditions.checkNotNull(setEccKeyPairModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setEnterpriseUserDataKeyApiModule(
        SetEnterpriseUserDataKeyApiModule setEnterpriseUserDataKeyApiModule) {
      Preconditions.checkNotNull(setEnterpriseUserDataKeyApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setKeyPairApiModule(SetKeyPairApiModule setKeyPairApiModule) {
      Preconditions.checkNotNull(setKeyPairApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setReusedPasswordsApiModule(
        SetReusedPasswordsApiModule setReusedPasswordsApiModule) {
      Preconditions.checkNotNull(setReusedPasswordsApiModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder shareAccountApiModule(ShareAccountApiModule shareAccountApiModule) {
      Preconditions.checkNotNull(shareAccountApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder startLoginApiModule(StartLoginApiModule startLoginApiModule) {
      Preconditions.checkNotNull(startLoginApiModule);
      return this;
    }

    public Builder stringModule(StringModule stringModule) {
      this.stringModule = Preconditions.checkNotNull(stringModule);
      return this;
    }

    public Builder subfolderModule(SubfolderModule subfolderModule) {
      this.subfolderModule = Preconditions.checkNotNull(subfolderModule);
      return this;
    }

    public Builder suggestionModule(SuggestionModule suggestionModule) {
      this.suggestionModule = Preconditions.checkNotNull(suggestionModule);
      return this;
    }

    public Builder threadPoolModule(ThreadPoolModule threadPoolModule) {
      this.threadPoolModule = Preconditions.checkNotNull(threadPoolModule);
      return this;
    }

    /**
     * Takes the di.twofactor TwoFactorModule, which has the same simple name as the
     * servicecallimpl one. The two live in separate fields, so setting one never overwrites the
     * other.
     */
    public Builder twoFactorModule(
        com.peldenia.android_apps.keeper.di.twofactor.TwoFactorModule twoFactorModule) {
      this.twoFactorModule = Preconditions.checkNotNull(twoFactorModule);
      return this;
    }

    /**
     * This overload takes the imported TwoFactorModule, which is the servicecallimpl.di one, and
     * stores it in twoFactorModule2, not twoFactorModule. Java picks between the two
     * twoFactorModule overloads by the argument's static type, so a bare null argument will not
     * compile without a cast.
     */
    public Builder twoFactorModule(TwoFactorModule twoFactorModule) {
      this.twoFactorModule2 = Preconditions.checkNotNull(twoFactorModule);
      return this;
    }

    public Builder twoFactorSingletonModule(TwoFactorSingletonModule twoFactorSingletonModule) {
      this.twoFactorSingletonModule = Preconditions.checkNotNull(twoFactorSingletonModule);
      return this;
    }

    public Builder typedRecordCreatorModule(TypedRecordCreatorModule typedRecordCreatorModule) {
      this.typedRecordCreatorModule = Preconditions.checkNotNull(typedRecordCreatorModule);
      return this;
    }

    public Builder userLocalModule(UserLocalModule userLocalModule) {
      this.userLocalModule = Preconditions.checkNotNull(userLocalModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder userVerificationCodeModule(
        UserVerificationCodeModule userVerificationCodeModule) {
      Preconditions.checkNotNull(userVerificationCodeModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder validateAuthHashApiModule(ValidateAuthHashApiModule validateAuthHashApiModule) {
      Preconditions.checkNotNull(validateAuthHashApiModule);
      return this;
    }

    public Builder versioningModule(VersioningModule versioningModule) {
      this.versioningModule = Preconditions.checkNotNull(versioningModule);
      return this;
    }

    public Builder workModule(WorkModule workModule) {
      this.workModule = Preconditions.checkNotNull(workModule);
      return this;
    }

  }

  /**
   * Builds fragment-level components under one singleton, one activity-retained and one activity
   * component. The three parents are fixed when the builder is created, and only the fragment
   * changes from one build to the next.
   */
  private static final class FragmentCBuilder implements KeeperApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Returns FragmentCBuilder rather than the interface type, so chained calls stay on the
     * concrete builder.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A later call replaces the fragment, but only for build() calls made after it. Components
      // already built are not affected.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.FragmentC build() {
      // fragment(null) already throws in fragment(), so this check only catches a builder on which
      // fragment() was never called. In that case build() throws instead of creating a component
      // without a fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Every build() creates a new FragmentCImpl, so calling it twice gives two separate
      // components for the same fragment. The three parent components are passed on as the same
      // references the builder was given.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Every inject method here has an empty body, so an injected fragment is left exactly as it was
   * before the call.
   */
  private static final class FragmentCImpl extends KeeperApp_HiltComponents.FragmentC {
    // The fragments injected here need no dependencies, so nothing is kept.
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
    }

    /**
     * arg0 is never read or assigned, so even a null argument returns without error. The same
     * holds for the four inject methods below.
     */
    @Override
    public void injectTwoFactorFragment(TwoFactorFragment arg0) {
    }

    @Override
    public void injectTwoFactorDuoFragment(TwoFactorDuoFragment arg0) {
    }

    @Override
    public void injectTwoFactorAuthSecurityKeysFragment(TwoFactorAuthSecurityKeysFragment arg0) {
    }

    @Override
    public void injectTwoFactorSelectChannelFragment(TwoFactorSelectChannelFragment arg0) {
    }

    @Override
    public void injectTwoFactorOnDeviceFragment(TwoFactorOnDeviceFragment arg0) {
    }
  }
}
