/*
 * Creates TwoFactorSetupSecurityKeyViewModel objects on demand for Dagger. The factory stores one
 * Provider for each of the view model's fourteen constructor arguments. Each get() call pulls one
 * value from every provider and passes them, in constructor order, to newInstance. create wraps
 * the constructor for wiring code, and newInstance serves callers that already hold resolved
 * values. The providers are the only state, so whether view models share dependency instances
 * depends on each Provider's scope.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels;
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory, so it can stand wherever a Provider of TwoFactorSetupSecurityKeyViewModel is
 * expected; each get() builds a new view model.
 */
public final class TwoFactorSetupSecurityKeyViewModel_Factory implements Factory<TwoFactorSetupSecurityKeyViewModel> {
  /**
   * Supplies the TwoFactorSetupSecurityKeyMessageMapper that the view model receives as
   * errorMessageMapper, its first constructor argument.
   */
  private final Provider<TwoFactorSetupSecurityKeyMessageMapper> errorMessageMapperProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider;

  private final Provider<TwoFactorAddApi> twoFactorAddApiProvider;

  private final Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider;

  /**
   * Supplies the WebauthnHelper. Of the two view model factories here, only this one takes it.
   */
  private final Provider<WebauthnHelper> webauthnHelperProvider;

  /**
   * A Provider wrapping a ResourceProvider, unwrapped once per get() call.
   */
  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Despite its name, this holds a CoroutineContextProvider, not an Android Context; newInstance
   * calls the same value coroutineContextProvider.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  private final Provider<TwoFactorSettingsServerDataParser> serverDataParserProvider;

  private final Provider<TwoFactorSettingsServerDataHelper> twoFactorSettingsServerDataHelperProvider;

  /**
   * Supplies EnforcedTwoFactorChannels, a dependency the settings view model factory does not
   * take.
   */
  private final Provider<EnforcedTwoFactorChannels> enforcedTwoFactorChannelsProvider;

  private final Provider<AccountPlan> accountPlanProvider;

  /**
   * Only stores the fourteen providers; none is called or null-checked here. A null provider
   * therefore surfaces only when get() runs.
   */
  public TwoFactorSetupSecurityKeyViewModel_Factory(
      Provider<TwoFactorSetupSecurityKeyMessageMapper> errorMessageMapperProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<WebauthnHelper> webauthnHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<TwoFactorSettingsServerDataParser> serverDataParserProvider,
      Provider<TwoFactorSettingsServerDataHelper> twoFactorSettingsServerDataHelperProvider,
      Provider<EnforcedTwoFactorChannels> enforcedTwoFactorChannelsProvider,
      Provider<AccountPlan> accountPlanProvider) {
    this.errorMessageMapperProvider = errorMessageMapperProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.twoFactorAddValidateApiProvider = twoFactorAddValidateApiProvider;
    this.twoFactorAddApiProvider = twoFactorAddApiProvider;
    this.twoFactorDeleteApiProvider = twoFactorDeleteApiProvider;
    this.webauthnHelperProvider = webauthnHelperProvider;
    this.resourceProvider = resourceProvider;
    this.contextProvider = contextProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
    this.serverDataParserProvider = serverDataParserProvider;
    this.twoFactorSettingsServerDataHelperProvider = twoFactorSettingsServerDataHelperProvider;
    this.enforcedTwoFactorChannelsProvider = enforcedTwoFactorChannelsProvider;
    this.accountPlanProvider = accountPlanProvider;
  }

  @Override
  public TwoFactorSetupSecurityKeyViewModel get() {
    // Arguments are evaluated left to right, so each provider is queried once, in field order. An
    // exception from any provider stops the remaining calls, and no view model is built.
    return newInstance(errorMessageMapperProvider.get(), networkStatusProvider.get(), twoFactorAddValidateApiProvider.get(), twoFactorAddApiProvider.get(), twoFactorDeleteApiProvider.get(), webauthnHelperProvider.get(), resourceProvider.get(), contextProvider.get(), appAuthenticationParamsProvider.get(), enforcementHelperProvider.get(), serverDataParserProvider.get(), twoFactorSettingsServerDataHelperProvider.get(), enforcedTwoFactorChannelsProvider.get(), accountPlanProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order. The fourteen Provider
   * types are all distinct, so a misordered call fails to compile.
   */
  public static TwoFactorSetupSecurityKeyViewModel_Factory create(
      Provider<TwoFactorSetupSecurityKeyMessageMapper> errorMessageMapperProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<WebauthnHelper> webauthnHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<TwoFactorSettingsServerDataParser> serverDataParserProvider,
      Provider<TwoFactorSettingsServerDataHelper> twoFactorSettingsServerDataHelperProvider,
      Provider<EnforcedTwoFactorChannels> enforcedTwoFactorChannelsProvider,
      Provider<AccountPlan> accountPlanProvider) {
    return new TwoFactorSetupSecurityKeyViewModel_Factory(errorMessageMapperProvider, networkStatusProvider, twoFactorAddValidateApiProvider, twoFactorAddApiProvider, twoFactorDeleteApiProvider, webauthnHelperProvider, resourceProvider, contextProvider, appAuthenticationParamsProvider, enforcementHelperProvider, serverDataParserProvider, twoFactorSettingsServerDataHelperProvider, enforcedTwoFactorChannelsProvider, accountPlanProvider);
  }

  /**
   * Constructs the view model straight from resolved values, with no providers or null checks.
   * get() funnels through here, so construction lives in one place.
   */
  public static TwoFactorSetupSecurityKeyViewModel newInstance(
      TwoFactorSetupSecurityKeyMessageMapper errorMessageMapper, NetworkStatus networkStatus,
      TwoFactorAddValidateApi twoFactorAddValidateApi, TwoFactorAddApi twoFactorAddApi,
      TwoFactorDeleteApi twoFactorDeleteApi, WebauthnHelper webauthnHelper,
      ResourceProvider resourceProvider, CoroutineContextProvider coroutineContextProvider,
      AppAuthenticationParams appAuthenticationParams, EnforcementHelper enforcementHelper,
      TwoFactorSettingsServerDataParser serverDataParser,
      TwoFactorSettingsServerDataHelper twoFactorSettingsServerDataHelper,
      EnforcedTwoFactorChannels enforcedTwoFactorChannels, AccountPlan accountPlan) {
    // This argument order must match the TwoFactorSetupSecurityKeyViewModel constructor. A change
    // to that constructor needs matching edits to this call, get(), create, the constructor and
    // the fields.
    return new TwoFactorSetupSecurityKeyViewModel(errorMessageMapper, networkStatus, twoFactorAddValidateApi, twoFactorAddApi, twoFactorDeleteApi, webauthnHelper, resourceProvider, coroutineContextProvider, appAuthenticationParams, enforcementHelper, serverDataParser, twoFactorSettingsServerDataHelper, enforcedTwoFactorChannels, accountPlan);
  }
}
