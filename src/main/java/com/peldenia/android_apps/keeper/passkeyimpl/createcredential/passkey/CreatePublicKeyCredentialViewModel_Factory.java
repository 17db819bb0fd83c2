/*
 * Builds CreatePublicKeyCredentialViewModel from fourteen providers. Three of those dependencies,
 * CreatePasskeyRecordUseCase, CredentialCreationOptionsValidator and AddPasskeyRecordSearch, have
 * their own factories in this package. The constructor and create() only store the providers.
 * get() resolves all fourteen in constructor order and passes them through newInstance to the view
 * model's constructor. A view model built this way is not cached here;
 * CreatePublicKeyCredentialViewModel_HiltModules maps it under its class-name key.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.AccountHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.PrivilegedAllowListHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePublicKeyCredentialViewModel_Factory implements Factory<CreatePublicKeyCredentialViewModel> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * The field is called eventAuditorProvider, but it holds a Provider of CredentialEventAuditor,
   * and newInstance names the resolved value eventAuditor.
   */
  private final Provider<CredentialEventAuditor> eventAuditorProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<InternetSyncFacade> internetSyncFacadeProvider;

  /**
   * Despite the name, this field is a javax Provider wrapping the app's ResourceProvider type.
   * get() unwraps it once and passes the ResourceProvider itself.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  /**
   * This use case and the createPasskeyRecordUseCaseProvider below are separate dependencies, so
   * the view model receives both.
   */
  private final Provider<UpdateRecordWithPasskeyUseCase> updateRecordWithPasskeyUseCaseProvider;

  private final Provider<CreatePasskeyRecordUseCase> createPasskeyRecordUseCaseProvider;

  /**
   * The field name drops the word "Options". Its value reaches the view model as newInstance's
   * credentialCreationOptionsValidator parameter.
   */
  private final Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider;

  private final Provider<AddPasskeyRecordSearch> addPasskeyRecordSearchProvider;

  private final Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider;

  private final Provider<TemplateForNewPasskeyRecordHelper> templateForNewPasskeyRecordHelperProvider;

  /**
   * CreatePublicKeyCredentialInitialUiHelper needs no dependencies. When this provider comes from
   * CreatePublicKeyCredentialInitialUiHelper_Factory, each get() yields a new helper.
   */
  private final Provider<CreatePublicKeyCredentialInitialUiHelper> initialUiHelperProvider;

  private final Provider<AccountHelper> accountHelperProvider;

  public CreatePublicKeyCredentialViewModel_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<UpdateRecordWithPasskeyUseCase> updateRecordWithPasskeyUseCaseProvider,
      Provider<CreatePasskeyRecordUseCase> createPasskeyRecordUseCaseProvider,
      Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider,
      Provider<AddPasskeyRecordSearch> addPasskeyRecordSearchProvider,
      Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider,
      Provider<TemplateForNewPasskeyRecordHelper> templateForNewPasskeyRecordHelperProvider,
      Provider<CreatePublicKeyCredentialInitialUiHelper> initialUiHelperProvider,
      Provider<AccountHelper> accountHelperProvider) {
    // The constructor only assigns fields and calls no provider. Creating the factory therefore
    // costs nothing until get() runs.
    this.coroutineContextProvider = coroutineContextProvider;
    this.eventAuditorProvider = eventAuditorProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.internetSyncFacadeProvider = internetSyncFacadeProvider;
    this.resourceProvider = resourceProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.updateRecordWithPasskeyUseCaseProvider = updateRecordWithPasskeyUseCaseProvider;
    this.createPasskeyRecordUseCaseProvider = createPasskeyRecordUseCaseProvider;
    this.credentialCreationValidatorProvider = credentialCreationValidatorProvider;
    this.addPasskeyRecordSearchProvider = addPasskeyRecordSearchProvider;
    this.privilegedAllowListHelperProvider = privilegedAllowListHelperProvider;
    this.templateForNewPasskeyRecordHelperProvider = templateForNewPasskeyRecordHelperProvider;
    this.initialUiHelperProvider = initialUiHelperProvider;
    this.accountHelperProvider = accountHelperProvider;
  }

  @Override
  public CreatePublicKeyCredentialViewModel get() {
    // The fourteen providers are called in declaration order. If any one of them throws, no view
    // model is created, and the providers that already returned may have built objects that are
    // then discarded.
    return newInstance(coroutineContextProvider.get(), eventAuditorProvider.get(), recordDaoFacadeProvider.get(), internetSyncFacadeProvider.get(), resourceProvider.get(), credentialLoginStatusProvider.get(), updateRecordWithPasskeyUseCaseProvider.get(), createPasskeyRecordUseCaseProvider.get(), credentialCreationValidatorProvider.get(), addPasskeyRecordSearchProvider.get(), privilegedAllowListHelperProvider.get(), templateForNewPasskeyRecordHelperProvider.get(), initialUiHelperProvider.get(), accountHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same fourteen parameters in the same order.
   */
  public static CreatePublicKeyCredentialViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<UpdateRecordWithPasskeyUseCase> updateRecordWithPasskeyUseCaseProvider,
      Provider<CreatePasskeyRecordUseCase> createPasskeyRecordUseCaseProvider,
      Provider<CredentialCreationOptionsValidator> credentialCreationValidatorProvider,
      Provider<AddPasskeyRecordSearch> addPasskeyRecordSearchProvider,
      Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider,
      Provider<TemplateForNewPasskeyRecordHelper> templateForNewPasskeyRecordHelperProvider,
      Provider<CreatePublicKeyCredentialInitialUiHelper> initialUiHelperProvider,
      Provider<AccountHelper> accountHelperProvider) {
    return new CreatePublicKeyCredentialViewModel_Factory(coroutineContextProvider, eventAuditorProvider, recordDaoFacadeProvider, internetSyncFacadeProvider, resourceProvider, credentialLoginStatusProvider, updateRecordWithPasskeyUseCaseProvider, createPasskeyRecordUseCaseProvider, credentialCreationValidatorProvider, addPasskeyRecordSearchProvider, privilegedAllowListHelperProvider, templateForNewPasskeyRecordHelperProvider, initialUiHelperProvider, accountHelperProvider);
  }

  /**
   * The argument order must match the CreatePublicKeyCredentialViewModel constructor. Every
   * parameter type is distinct, so a mismatch fails to compile.
   */
  public static CreatePublicKeyCredentialViewModel newInstance(
      CoroutineContextProvider coroutineContextProvider, CredentialEventAuditor eventAuditor,
      RecordDaoFacade recordDaoFacade, InternetSyncFacade internetSyncFacade,
      ResourceProvider resourceProvider, CredentialLoginStatus credentialLoginStatus,
      UpdateRecordWithPasskeyUseCase updateRecordWithPasskeyUseCase,
      CreatePasskeyRecordUseCase createPasskeyRecordUseCase,
      CredentialCreationOptionsValidator credentialCreationOptionsValidator,
      AddPasskeyRecordSearch addPasskeyRecordSearch,
      PrivilegedAllowListHelper privilegedAllowListHelper,
      TemplateForNewPasskeyRecordHelper templateForNewPasskeyRecordHelper,
      CreatePublicKeyCredentialInitialUiHelper initialUiHelper, AccountHelper accountHelper) {
    return new CreatePublicKeyCredentialViewModel(coroutineContextProvider, eventAuditor, recordDaoFacade, internetSyncFacade, resourceProvider, credentialLoginStatus, updateRecordWithPasskeyUseCase, createPasskeyRecordUseCase, credentialCreationOptionsValidator, addPasskeyRecordSearch, privilegedAllowListHelper, templateForNewPasskeyRecordHelper, initialUiHelper, accountHelper);
  }
}
