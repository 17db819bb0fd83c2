/*
 * Builds TwoFactorAuthSecurityKeyViewModel instances for Dagger. Five providers are stored at
 * construction, and get resolves each one in order and passes the results to newInstance, which
 * calls the view model constructor. Each call to get creates a new view model.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorAuthSecurityKeyViewModel_Factory implements Factory<TwoFactorAuthSecurityKeyViewModel> {
  private final Provider<TwoFactorValidateApi> twoFactorValidateApiProvider;

  /**
   * Unlike the other fields, this one is named after its type without a Provider suffix, yet it
   * still holds a Provider of ResourceProvider.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<WebauthnHelper> webauthnHelperProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get runs.
   */
  public TwoFactorAuthSecurityKeyViewModel_Factory(
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<ResourceProvider> resourceProvider, Provider<WebauthnHelper> webauthnHelperProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.twoFactorValidateApiProvider = twoFactorValidateApiProvider;
    this.resourceProvider = resourceProvider;
    this.webauthnHelperProvider = webauthnHelperProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the validate API first and the coroutine context provider last. An exception from any
   * provider stops construction.
   */
  @Override
  public TwoFactorAuthSecurityKeyViewModel get() {
    return newInstance(twoFactorValidateApiProvider.get(), resourceProvider.get(), webauthnHelperProvider.get(), appAuthenticationParamsProvider.get(), contextProvider.get());
  }

  /**
   * Returns a new factory on every call, with no caching.
   */
  public static TwoFactorAuthSecurityKeyViewModel_Factory create(
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<ResourceProvider> resourceProvider, Provider<WebauthnHelper> webauthnHelperProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TwoFactorAuthSecurityKeyViewModel_Factory(twoFactorValidateApiProvider, resourceProvider, webauthnHelperProvider, appAuthenticationParamsProvider, contextProvider);
  }

  /**
   * Forwards its arguments unchanged and in constructor order, so a view model can be built
   * without providers.
   */
  public static TwoFactorAuthSecurityKeyViewModel newInstance(
      TwoFactorValidateApi twoFactorValidateApi, ResourceProvider resourceProvider,
      WebauthnHelper webauthnHelper, AppAuthenticationParams appAuthenticationParams,
      CoroutineContextProvider contextProvider) {
    return new TwoFactorAuthSecurityKeyViewModel(twoFactorValidateApi, resourceProvider, webauthnHelper, appAuthenticationParams, contextProvider);
  }
}
