/*
 * Dagger factory for EditSharedWithPermissionsViewModel. It holds one Provider per constructor
 * dependency and builds a new view model on each get() call by resolving every provider at that
 * moment. The static create builds the factory from the providers. The static newInstance builds
 * the view model straight from already-resolved values, and get() routes through it, so both paths
 * construct the object the same way.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.app.Application;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSharedWithPermissionsViewModel_Factory implements Factory<EditSharedWithPermissionsViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ResourceProvider that becomes the view model's second constructor argument.
   */
  private final Provider<ResourceProvider> providerProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<API> apiProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public EditSharedWithPermissionsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ResourceProvider> providerProvider, Provider<LoginStatus> loginStatusProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider, Provider<API> apiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.applicationProvider = applicationProvider;
    this.providerProvider = providerProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditSharedWithPermissionsViewModel get() {
    // Each call asks every provider again, so scoping is decided by the providers: unscoped ones
    // give fresh dependencies and a fresh view model per call. The argument order must match
    // newInstance.
    return newInstance(applicationProvider.get(), providerProvider.get(), loginStatusProvider.get(), recordDaoFacadeProvider.get(), apiProvider.get(), contextProvider.get());
  }

  /**
   * Plain construction with no caching; the same providers passed twice give two independent
   * factories.
   */
  public static EditSharedWithPermissionsViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<ResourceProvider> providerProvider,
      Provider<LoginStatus> loginStatusProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider, Provider<API> apiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new EditSharedWithPermissionsViewModel_Factory(applicationProvider, providerProvider, loginStatusProvider, recordDaoFacadeProvider, apiProvider, contextProvider);
  }

  /**
   * Takes its arguments in the view model constructor's exact order. Reordering parameters here
   * without changing the constructor would silently swap same-typed values.
   */
  public static EditSharedWithPermissionsViewModel newInstance(Application application,
      ResourceProvider provider, LoginStatus loginStatus, RecordDaoFacade recordDaoFacade, API api,
      CoroutineContextProvider contextProvider) {
    return new EditSharedWithPermissionsViewModel(application, provider, loginStatus, recordDaoFacade, api, contextProvider);
  }
}
