/*
 * Builds GetPasswordViewModel instances for Dagger from ten injected dependencies. The constructor
 * and the static create only store Provider handles; nothing is resolved until get() runs. get()
 * then pulls one value from each provider and passes them in a fixed order to newInstance, which
 * calls the view model constructor. Code that already holds concrete dependencies can call
 * newInstance directly and skip the providers.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password;

import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus;
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPasswordViewModel_Factory implements Factory<GetPasswordViewModel> {
  /**
   * Each field holds a Provider, not the dependency itself, so every value is fetched again on
   * each get() call.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<CredentialEventAuditor> eventAuditorProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<RecordAuthorizationHelper> recordAuthorizationHelperProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<AddRecordAuthorization> addRecordAuthorizationProvider;

  /**
   * Despite its plain name, this field wraps the ResourceProvider dependency in a Provider.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CredentialLoginStatus> credentialLoginStatusProvider;

  /**
   * Like resourceProvider, this is a Provider of the CallingAppInfoProvider type rather than an
   * instance of it.
   */
  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  private final Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider;

  /**
   * Only stores the ten providers. Resolving them here would fix one set of dependencies for every
   * view model this factory produces.
   */
  public GetPasswordViewModel_Factory(Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<RecordAuthorizationHelper> recordAuthorizationHelperProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<AddRecordAuthorization> addRecordAuthorizationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.eventAuditorProvider = eventAuditorProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.recordAuthorizationHelperProvider = recordAuthorizationHelperProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.addRecordAuthorizationProvider = addRecordAuthorizationProvider;
    this.resourceProvider = resourceProvider;
    this.credentialLoginStatusProvider = credentialLoginStatusProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
    this.iconFetcherDataHelperProvider = iconFetcherDataHelperProvider;
  }

  /**
   * Each call builds a new GetPasswordViewModel. Whether two view models share a dependency
   * depends on how the matching provider is scoped, not on this factory.
   */
  @Override
  public GetPasswordViewModel get() {
    // The providers are read left to right in the same order as the newInstance parameters. A
    // provider that fails makes the whole call fail before any view model exists.
    return newInstance(coroutineContextProvider.get(), eventAuditorProvider.get(), recordDaoFacadeProvider.get(), recordAuthorizationHelperProvider.get(), recordProxyProvider.get(), addRecordAuthorizationProvider.get(), resourceProvider.get(), credentialLoginStatusProvider.get(), callingAppInfoProvider.get(), iconFetcherDataHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order.
   */
  public static GetPasswordViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<CredentialEventAuditor> eventAuditorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<RecordAuthorizationHelper> recordAuthorizationHelperProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<AddRecordAuthorization> addRecordAuthorizationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CredentialLoginStatus> credentialLoginStatusProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider) {
    return new GetPasswordViewModel_Factory(coroutineContextProvider, eventAuditorProvider, recordDaoFacadeProvider, recordAuthorizationHelperProvider, recordProxyProvider, addRecordAuthorizationProvider, resourceProvider, credentialLoginStatusProvider, callingAppInfoProvider, iconFetcherDataHelperProvider);
  }

  /**
   * Passes the values straight to the GetPasswordViewModel constructor. All ten parameter types
   * differ, so arguments listed in the wrong order fail to compile instead of being silently
   * swapped.
   */
  public static GetPasswordViewModel newInstance(CoroutineContextProvider coroutineContextProvider,
      CredentialEventAuditor eventAuditor, RecordDaoFacade recordDaoFacade,
      RecordAuthorizationHelper recordAuthorizationHelper, RecordProxy recordProxy,
      AddRecordAuthorization addRecordAuthorization, ResourceProvider resourceProvider,
      CredentialLoginStatus credentialLoginStatus, CallingAppInfoProvider callingAppInfoProvider,
      IconFetcherDataHelper iconFetcherDataHelper) {
    return new GetPasswordViewModel(coroutineContextProvider, eventAuditor, recordDaoFacade, recordAuthorizationHelper, recordProxy, addRecordAuthorization, resourceProvider, credentialLoginStatus, callingAppInfoProvider, iconFetcherDataHelper);
  }
}
