/*
 * Builds GetPublicKeyCredentialViewModel objects for Dagger from seven dependency providers, among
 * them one for GetPublicKeyCredentialUseCase. The constructor or create stores the providers. Each
 * get call resolves every provider and hands the seven values to newInstance, which calls the view
 * model's constructor. A view model built through get therefore always triggers a use case lookup
 * as well. Apart from the final provider fields, set once, the factory holds no state.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.PrivilegedAllowListHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPublicKeyCredentialViewModel_Factory implements Factory<GetPublicKeyCredentialViewModel> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * Each get on this factory asks this provider for a use case, so a use case is obtained every
   * time a view model is built here.
   */
  private final Provider<GetPublicKeyCredentialUseCase> getPublicKeyCredentialUseCaseProvider;

  private final Provider<CredentialEventAuditor> eventAuditorProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  /**
   * Despite the name, this field is a Provider of ResourceProvider. Calling get on it yields the
   * ResourceProvider that is passed to the view model.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider;

  private final Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider;

  /**
   * Stores the seven providers without resolving any of them, so dependencies are created only
   * when get runs.
   */
  public GetPublicKeyCredentialViewModel_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<GetPublicKeyCredentialUseCase> getPublicKeyCredentialUseCaseProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider,
      Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.getPublicKeyCredentialUseCaseProvider = getPublicKeyCredentialUseCaseProvider;
    this.eventAuditorProvider = eventAuditorProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.resourceProvider = resourceProvider;
    this.privilegedAllowListHelperProvider = privilegedAllowListHelperProvider;
    this.iconFetcherDataHelperProvider = iconFetcherDataHelperProvider;
  }

  @Override
  public GetPublicKeyCredentialViewModel get() {
    // Resolves the providers in constructor parameter order. A failure in any provider's get
    // propagates, and then no view model is created.
    return newInstance(coroutineContextProvider.get(), getPublicKeyCredentialUseCaseProvider.get(), eventAuditorProvider.get(), credentialLoginStatusProvider.get(), resourceProvider.get(), privilegedAllowListHelperProvider.get(), iconFetcherDataHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns a new factory each time and does no
   * resolution.
   */
  public static GetPublicKeyCredentialViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<GetPublicKeyCredentialUseCase> getPublicKeyCredentialUseCaseProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PrivilegedAllowListHelper> privilegedAllowListHelperProvider,
      Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider) {
    return new GetPublicKeyCredentialViewModel_Factory(coroutineContextProvider, getPublicKeyCredentialUseCaseProvider, eventAuditorProvider, credentialLoginStatusProvider, resourceProvider, privilegedAllowListHelperProvider, iconFetcherDataHelperProvider);
  }

  /**
   * Arguments go positionally to the view model constructor: coroutine context provider, use case,
   * event auditor, login status, resource provider, allow list helper and icon fetcher helper.
   * Every type is distinct, so a misordered call fails to compile.
   */
  public static GetPublicKeyCredentialViewModel newInstance(
      CoroutineContextProvider coroutineContextProvider,
      GetPublicKeyCredentialUseCase getPublicKeyCredentialUseCase,
      CredentialEventAuditor eventAuditor, CredentialLoginStatus credentialLoginStatus,
      ResourceProvider resourceProvider, PrivilegedAllowListHelper privilegedAllowListHelper,
      IconFetcherDataHelper iconFetcherDataHelper) {
    return new GetPublicKeyCredentialViewModel(coroutineContextProvider, getPublicKeyCredentialUseCase, eventAuditor, credentialLoginStatus, resourceProvider, privilegedAllowListHelper, iconFetcherDataHelper);
  }
}
