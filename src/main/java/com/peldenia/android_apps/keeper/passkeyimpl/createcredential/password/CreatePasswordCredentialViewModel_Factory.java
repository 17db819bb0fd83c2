/*
 * Supplies CreatePasswordCredentialViewModel to Dagger from eight Providers covering coroutines,
 * auditing, record storage, sync, record creation, title text, login status and template
 * enforcement. The constructor only stores the Providers, and get() resolves all of them at once
 * and hands them to newInstance in a fixed order. That order matches the view model's constructor
 * exactly. The HiltModules class below binds the resulting view model into Hilt's view model map,
 * which is how this factory is reached from Hilt's view model lookup.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePasswordCredentialViewModel_Factory implements Factory<CreatePasswordCredentialViewModel> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * The field name is shortened to eventAuditor in newInstance, but the type is
   * CredentialEventAuditor; positions must stay aligned when editing either list.
   */
  private final Provider<CredentialEventAuditor> eventAuditorProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<InternetSyncFacade> internetSyncFacadeProvider;

  /**
   * The field is named createPasswordCredentialUseCaseProvider, yet it provides
   * CreatePasswordRecordUseCase. That class has its own factory in this package, which needs a
   * login status, a record proxy and a typed record helper.
   */
  private final Provider<CreatePasswordRecordUseCase> createPasswordCredentialUseCaseProvider;

  private final Provider<CreatePasswordCredentialTitleHelper> titleHelperProvider;

  /**
   * Both the view model and CreatePasswordRecordUseCase take a CredentialLoginStatus. They share
   * one instance only if its binding is scoped.
   */
  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  private final Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider;

  public CreatePasswordCredentialViewModel_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider,
      Provider<CreatePasswordRecordUseCase> createPasswordCredentialUseCaseProvider,
      Provider<CreatePasswordCredentialTitleHelper> titleHelperProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.eventAuditorProvider = eventAuditorProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.internetSyncFacadeProvider = internetSyncFacadeProvider;
    this.createPasswordCredentialUseCaseProvider = createPasswordCredentialUseCaseProvider;
    this.titleHelperProvider = titleHelperProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.enforcedRecordTemplateHelperProvider = enforcedRecordTemplateHelperProvider;
  }

  @Override
  public CreatePasswordCredentialViewModel get() {
    // All eight Providers are resolved in declaration order on every call. If any Provider throws,
    // no view model is created.
    return newInstance(coroutineContextProvider.get(), eventAuditorProvider.get(), recordDaoFacadeProvider.get(), internetSyncFacadeProvider.get(), createPasswordCredentialUseCaseProvider.get(), titleHelperProvider.get(), credentialLoginStatusProvider.get(), enforcedRecordTemplateHelperProvider.get());
  }

  public static CreatePasswordCredentialViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider,
      Provider<CreatePasswordRecordUseCase> createPasswordCredentialUseCaseProvider,
      Provider<CreatePasswordCredentialTitleHelper> titleHelperProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider) {
    return new CreatePasswordCredentialViewModel_Factory(coroutineContextProvider, eventAuditorProvider, recordDaoFacadeProvider, internetSyncFacadeProvider, createPasswordCredentialUseCaseProvider, titleHelperProvider, credentialLoginStatusProvider, enforcedRecordTemplateHelperProvider);
  }

  public static CreatePasswordCredentialViewModel newInstance(
      CoroutineContextProvider coroutineContextProvider, CredentialEventAuditor eventAuditor,
      RecordDaoFacade recordDaoFacade, InternetSyncFacade internetSyncFacade,
      CreatePasswordRecordUseCase createPasswordCredentialUseCase,
      CreatePasswordCredentialTitleHelper titleHelper, CredentialLoginStatus credentialLoginStatus,
      EnforcedRecordTemplateHelper enforcedRecordTemplateHelper) {
    // newInstance does no validation. It passes its eight arguments straight to the constructor in
    // the same order as get().
    return new CreatePasswordCredentialViewModel(coroutineContextProvider, eventAuditor, recordDaoFacade, internetSyncFacade, createPasswordCredentialUseCase, titleHelper, credentialLoginStatus, enforcedRecordTemplateHelper);
  }
}
