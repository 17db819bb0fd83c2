package com.peldenia.android_apps.keeper;
import android.app.Service;

import androidx.fragment.app.Fragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.CopyrightHelper;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryEmailAddressFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryEmailAddressFragment_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingView;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySecurityQAFragment_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeFragment_MembersInjector;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RegistrationRecoveryLoadingView;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService_MembersInjector;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.di.PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor;
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor;
import com.peldenia.android_apps.keeper.common.di.CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory;
import com.peldenia.android_apps.keeper.common.di.login.LoginStatusModule_ProvidesLoginStatusFactory;
import com.peldenia.android_apps.keeper.common.di.util.KeyManagerModule_ProvideKeyManagerFactory;
import com.peldenia.android_apps.keeper.common.login.recoverykey.AccountRecoverySetupRequiredDialog;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper;
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil;
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsFragment;
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesFragment;
import com.peldenia.android_apps.keeper.passkeyimpl.BeginCreateCredentialRequestUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService_MembersInjector;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetRequestPasswordSearchFilter;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.RecordSearchForBeginGetRequest;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.GuavaPerformanceHelper;
import com.peldenia.android_apps.keeper.record.edit.presentation.LoadFileThumbnailsHelper;
import com.peldenia.android_apps.keeper.recordtype.domain.FileFieldThumbsLoader;
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpFragment_MembersInjector;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment_MembersInjector;
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi;
import com.peldenia.android_apps.keeper.servicecallimpl.di.FilesModule_ProvideFilesDownloadApiFactory;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog_MembersInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment_MembersInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys.TwoFactorSetupSecurityKeyFragment_MembersInjector;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment_MembersInjector;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

/**
 * Holds the Hilt component implementations. Each nested class owns one scope level and reaches
 * wider-scoped bindings through the parent component references it keeps.
 */
public final class DaggerKeeperApp_HiltComponents_SingletonC {

  /**
   * Service-scoped component. Every private factory method below builds a fresh object graph on
   * each call and caches nothing. Two injections therefore never share these helpers unless the
   * singleton component returns a shared instance.
   */
  private static final class ServiceCImpl extends KeeperApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;
    /**
     * Each call builds a new delegate. The filter chain below (delegate, util, helper, password
     * filter) is rebuilt every time a use case is built.
     */
    private RecordSearchDelegate recordSearchDelegate() {
      return new RecordSearchDelegate(singletonCImpl.recordTypeFieldUtils(),
          singletonCImpl.recordSearchFileRecordProvider(),
          LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }
  
    private RecordFilterUtil recordFilterUtil() {
      return new RecordFilterUtil(recordSearchDelegate());
    }
  
    private RecordFilterHelper recordFilterHelper() {
      return new RecordFilterHelper(recordFilterUtil());
    }
  
    /**
     * Gets its coroutine context provider from the singleton's module on every call.
     * CoreUtilsFacade is constructed directly here, not provided.
     */
    private BeginGetRequestPasswordSearchFilter beginGetRequestPasswordSearchFilter() {
      return new BeginGetRequestPasswordSearchFilter(recordProxy(),
          CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule),
          new CoreUtilsFacade(), recordFilterHelper(), singletonCImpl.callingAppInfoProvider(),
          singletonCImpl.packageNameToDomainHelper());
    }
  
    /**
     * The passkey filter is passed before the password filter. The constructor takes them by
     * position, so swapping the arguments would swap their roles if the types allowed it.
     */
    private RecordSearchForBeginGetRequest recordSearchForBeginGetRequest() {
      return new RecordSearchForBeginGetRequest(CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule),
          new RecordDaoFacade(), beginGetRequestPasskeySearchFilter(), beginGetRequestPasswordSearchFilter());
    }
  
    /**
     * Called once by each of the two use case factories, so the get-credential and
     * create-credential use cases each hold their own CredentialLoginStatus.
     */
    private CredentialLoginStatus credentialLoginStatus() {
      return new CredentialLoginStatus(singletonCImpl.context(),
          KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule),
          LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }
  
    /**
     * Builds the whole search graph on every call. For one KeeperCredentialProviderService
     * injection, that is one RecordSearchForBeginGetRequest with its own filter chain.
     */
    private BeginGetCredentialRequestUseCase beginGetCredentialRequestUseCase() {
      return new BeginGetCredentialRequestUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          recordSearchForBeginGetRequest(), credentialLoginStatus(), singletonCImpl.resourceProvider(), 
          recordProxy(), singletonCImpl.callingAppInfoProvider(), singletonCImpl.getPasskeyFieldChecker());
    }
  
    private BeginCreateCredentialRequestUseCase beginCreateCredentialRequestUseCase() {
      return new BeginCreateCredentialRequestUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          credentialLoginStatus(), singletonCImpl.resourceProvider());
    }
  
    /**
     * Keeps only the singleton reference. Everything this component hands out is either new per
     * call or taken from the singleton component.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  
    /**
     * The public interface method wraps the private variant, which returns the instance. The
     * return value is discarded here.
     */
    @Override
    public void injectKeeperAutoFillService(KeeperAutoFillService keeperAutoFillService) {
      injectKeeperAutoFillService2(keeperAutoFillService);
    }
  
    @Override
    public void injectKeeperCredentialProviderService(
        KeeperCredentialProviderService keeperCredentialProviderService) {
      injectKeeperCredentialProviderService2(keeperCredentialProviderService);
    }
  
    /**
     * The delegate is set through its MembersInjector. The field is filled after the service is
     * constructed, not passed through its constructor.
     */
    private KeeperAutoFillService injectKeeperAutoFillService2(
        KeeperAutoFillService instance) {
      KeeperAutoFillService_MembersInjector.injectSavedDatasetsInfoRequestDelegate(instance, savedDatasetsInfoRequestDelegate());
      return instance;
    }
  
    /**
     * Sets four members, each freshly built. No binding here is shared across separate service
     * instances except what the singleton module calls return.
     */
    private KeeperCredentialProviderService injectKeeperCredentialProviderService2(
        KeeperCredentialProviderService instance) {
      KeeperCredentialProviderService_MembersInjector.injectBeginGetCredentialRequestUseCase(instance, beginGetCredentialRequestUseCase());
      KeeperCredentialProviderService_MembersInjector.injectBeginCreateCredentialRequestUseCase(instance, beginCreateCredentialRequestUseCase());
      KeeperCredentialProviderService_MembersInjector.injectContextProvider(instance, CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
      // GuavaPerformanceHelper is constructed directly, so every injected service gets its own.
      KeeperCredentialProviderService_MembersInjector.injectGuavaPerformanceHelper(instance, new GuavaPerformanceHelper());
      return instance;
    }
  }

  /**
   * Builder for the service component. A Service must be supplied before build().
   */
  private static final class ServiceCBuilder implements KeeperApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null service is rejected immediately through Dagger's Preconditions, so a missing value
     * cannot slip through to build().
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public KeeperApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called, so a component cannot be
      // built without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Fragment-scoped component. It keeps references to the singleton, retained-activity and
   * activity components so it can reach their bindings and pass them to child view components.
   */
  private static final class FragmentCImpl extends KeeperApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference passed to ViewWithFragmentCBuilder, so views created under this fragment
     * chain back to this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private CopyrightHelper copyrightHelper() {
      return new CopyrightHelper(singletonCImpl.resourceProvider());
    }

    /**
     * A new dialogs helper on each call. CreateAddress, CreatePaymentCard, Files, Otp and
     * RecordType fragments never share one.
     */
    private RecordTypeFragmentDialogs recordTypeFragmentDialogs() {
      return new RecordTypeFragmentDialogs(singletonCImpl.resourceProvider(),
          PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
    }

    /**
     * The module method wraps the singleton's default download API and returns the
     * FilesDownloadApi type the loader expects.
     */
    private FilesDownloadApi filesDownloadApi() {
      return FilesModule_ProvideFilesDownloadApiFactory.provideFilesDownloadApi(singletonCImpl.defaultFilesDownloadApi());
    }

    /**
     * Builds a new loader on each call. FilesFragment calls this directly and also through
     * loadFileThumbnailsHelper(), which builds its own.
     */
    private FileFieldThumbsLoader fileFieldThumbsLoader() {
      return new FileFieldThumbsLoader(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getFilesHelper(), filesDownloadApi(), singletonCImpl.getFileRecordRepository(), LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule));
    }

    /**
     * Wraps a loader it builds itself. The loader inside this helper is not the one injected
     * directly into FilesFragment.
     */
    private LoadFileThumbnailsHelper loadFileThumbnailsHelper() {
      return new LoadFileThumbnailsHelper(fileFieldThumbsLoader(),
          CoroutineContextProviderModule_ProvideCoroutineContextProviderFactory.provideCoroutineContextProvider(singletonCImpl.coroutineContextProviderModule));
    }

    private EnforcedTemplateProvider enforcedTemplateProvider() {
      return new EnforcedTemplateProvider(new RecordTemplateProcessor(), singletonCImpl.recordTypeEnforcementHelper());
    }

    private LocalUserProcessor localUserProcessor() {
      return new LocalUserProcessor(singletonCImpl.context());
    }

    /**
     * Built from a new EnforcedTemplateProvider and LocalUserProcessor on each call. The record
     * type builder comes from the singleton component.
     */
    private SortedRecordTemplates sortedRecordTemplates() {
      return new SortedRecordTemplates(LoginStatusModule_ProvidesLoginStatusFactory.providesLoginStatus(singletonCImpl.loginStatusModule), enforcedTemplateProvider(), localUserProcessor(), singletonCImpl.recordTypeBuilder());
    }

    private TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper() {
      return new TwoFactorExpirationMenuHelper(singletonCImpl.getSettingsInterface(), KeyManagerModule_ProvideKeyManagerFactory.provideKeyManager(singletonCImpl.keyManagerModule), singletonCImpl.enforcementHelper());
    }

    /**
     * The Fragment parameter is not stored. Bindings here depend only on parent components.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * This fragment has no members to inject here, so the call does nothing. The method must still
     * exist because FragmentC declares it. The same holds for the other empty inject methods
     * below.
     */
    @Override
    public void injectAccountRecoverySetupRequiredDialog(
        AccountRecoverySetupRequiredDialog accountRecoverySetupRequiredDialog) {
    }

    @Override
    public void injectRecoveryChangePasswordFragment(
        RecoveryChangePasswordFragment recoveryChangePasswordFragment) {
    }

    @Override
    public void injectRecoveryEmailAddressFragment(
        RecoveryEmailAddressFragment recoveryEmailAddressFragment) {
      injectRecoveryEmailAddressFragment2(recoveryEmailAddressFragment);
    }

    @Override
    public void injectRecoveryLoadingView(RecoveryLoadingView recoveryLoadingView) {
    }

    @Override
    public void injectRecoveryPhraseFragment(RecoveryPhraseFragment recoveryPhraseFragment) {
    }

    @Override
    public void injectRecoverySecurityQAFragment(
        RecoverySecurityQAFragment recoverySecurityQAFragment) {
      injectRecoverySecurityQAFragment2(recoverySecurityQAFragment);
    }

    @Override
    public void injectRecoveryVerifyCodeFragment(
        RecoveryVerifyCodeFragment recoveryVerifyCodeFragment) {
      injectRecoveryVerifyCodeFragment2(recoveryVerifyCodeFragment);
    }

    @Override
    public void injectRegistrationRecoveryLoadingView(
        RegistrationRecoveryLoadingView registrationRecoveryLoadingView) {
    }

    @Override
    public void injectCreateAddressDialogFragment(
        CreateAddressDialogFragment createAddressDialogFragment) {
      injectCreateAddressDialogFragment2(createAddressDialogFragment);
    }

    @Override
    public void injectCreatePaymentCardDialogFragment(
        CreatePaymentCardDialogFragment createPaymentCardDialogFragment) {
      injectCreatePaymentCardDialogFragment2(createPaymentCardDialogFragment);
    }

    @Override
    public void injectEditSharedWithPermissionsFragment(
        EditSharedWithPermissionsFragment editSharedWithPermissionsFragment) {
    }

    @Override
    public void injectFilesFragment(FilesFragment filesFragment) {
      injectFilesFragment2(filesFragment);
    }

    @Override
    public void injectOtpFragment(OtpFragment otpFragment) {
      injectOtpFragment2(otpFragment);
    }

    @Override
    public void injectRecordPreviewFragment(RecordPreviewFragment recordPreviewFragment) {
    }

    @Override
    public void injectRecordTypeFragment(RecordTypeFragment recordTypeFragment) {
      injectRecordTypeFragment2(recordTypeFragment);
    }

    @Override
    public void injectSortRecordTypesFragment(SortRecordTypesFragment sortRecordTypesFragment) {
    }

    @Override
    public void injectFolderSettingsFragment(FolderSettingsFragment folderSettingsFragment) {
    }

    @Override
    public void injectTwoFactorExpirationDialog(TwoFactorExpirationDialog twoFactorExpirationDialog) {
      injectTwoFactorExpirationDialog2(twoFactorExpirationDialog);
    }

    @Override
    public void injectTwoFactorSettingsFragment(
        TwoFactorSettingsFragment twoFactorSettingsFragment) {
      injectTwoFactorSettingsFragment2(twoFactorSettingsFragment);
    }

    @Override
    public void injectTwoFactorSetupSecurityKeyFragment(
        TwoFactorSetupSecurityKeyFragment twoFactorSetupSecurityKeyFragment) {
      injectTwoFactorSetupSecurityKeyFragment2(twoFactorSetupSecurityKeyFragment);
    }

    @Override
    public void injectTypedRecordPreviewFragment(
        TypedRecordPreviewFragment typedRecordPreviewFragment) {
      injectTypedRecordPreviewFragment2(typedRecordPreviewFragment);
    }

    /**
     * Fragments reuse the activity's ViewModel factory source, so fragment and activity resolve
     * ViewModels the same way.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * A new builder on each call. Each view-with-fragment component is built against this fragment
     * component.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The private inject variants return the instance they filled. The public overrides call them
     * and ignore the result.
     */
    private RecoveryEmailAddressFragment injectRecoveryEmailAddressFragment2(
        RecoveryEmailAddressFragment instance) {
      RecoveryEmailAddressFragment_MembersInjector.injectCopyrightHelper(instance, copyrightHelper());
      return instance;
    }

    private RecoverySecurityQAFragment injectRecoverySecurityQAFragment2(
        RecoverySecurityQAFragment instance) {
      RecoverySecurityQAFragment_MembersInjector.injectCopyrightHelper(instance, copyrightHelper());
      return instance;
    }

    private RecoveryVerifyCodeFragment injectRecoveryVerifyCodeFragment2(
        RecoveryVerifyCodeFragment instance) {
      RecoveryVerifyCodeFragment_MembersInjector.injectCopyrightHelper(instance, copyrightHelper());
      return instance;
    }

    private CreateAddressDialogFragment injectCreateAddressDialogFragment2(
        CreateAddressDialogFragment instance) {
      CreateAddressDialogFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      return instance;
    }

    private CreatePaymentCardDialogFragment injectCreatePaymentCardDialogFragment2(
        CreatePaymentCardDialogFragment instance) {
      CreatePaymentCardDialogFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      return instance;
    }

    /**
     * Four members are set in sequence. The loader here and the loader inside
     * loadFileThumbnailsHelper are two separate instances.
     */
    private FilesFragment injectFilesFragment2(FilesFragment instance) {
      FilesFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      FilesFragment_MembersInjector.injectFileFieldThumbsLoader(instance, fileFieldThumbsLoader());
      FilesFragment_MembersInjector.injectLoadFileThumbnailsHelper(instance, loadFileThumbnailsHelper());
      // The payment helper comes from the singleton's module on each call, the same way as for the
      // two-factor fragments below.
      FilesFragment_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private OtpFragment injectOtpFragment2(OtpFragment instance) {
      OtpFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      return instance;
    }

    /**
     * The record type builder is passed here and also used inside sortedRecordTemplates(). Whether
     * both are the same object depends on the singleton component.
     */
    private RecordTypeFragment injectRecordTypeFragment2(RecordTypeFragment instance) {
      RecordTypeFragment_MembersInjector.injectDialogs(instance, recordTypeFragmentDialogs());
      RecordTypeFragment_MembersInjector.injectSortedRecordTemplates(instance, sortedRecordTemplates());
      RecordTypeFragment_MembersInjector.injectRecordTypeBuilder(instance, singletonCImpl.recordTypeBuilder());
      return instance;
    }

    private TwoFactorExpirationDialog injectTwoFactorExpirationDialog2(
        TwoFactorExpirationDialog instance) {
      TwoFactorExpirationDialog_MembersInjector.injectTwoFactorExpirationMenuHelper(instance, twoFactorExpirationMenuHelper());
      return instance;
    }

    private TwoFactorSettingsFragment injectTwoFactorSettingsFragment2(
        TwoFactorSettingsFragment instance) {
      TwoFactorSettingsFragment_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private TwoFactorSetupSecurityKeyFragment injectTwoFactorSetupSecurityKeyFragment2(
        TwoFactorSetupSecurityKeyFragment instance) {
      TwoFactorSetupSecurityKeyFragment_MembersInjector.injectPaymentHelperInterface(instance, PaymentHelperModule_ProvidesPaymentHelperInterfaceFactory.providesPaymentHelperInterface(singletonCImpl.paymentHelperModule));
      return instance;
    }

    private TypedRecordPreviewFragment injectTypedRecordPreviewFragment2(
        TypedRecordPreviewFragment instance) {
      // sortedRecordTemplates() builds a fresh instance, separate from the one given to
      // RecordTypeFragment.
      TypedRecordPreviewFragment_MembersInjector.injectSortedRecordTemplates(instance, sortedRecordTemplates());
      return instance;
    }
  }
}
