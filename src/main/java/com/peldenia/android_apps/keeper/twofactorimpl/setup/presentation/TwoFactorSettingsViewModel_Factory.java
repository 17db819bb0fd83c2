/*
 * Creates TwoFactorSettingsViewModel objects on demand for Dagger. The factory keeps one Provider
 * for each of the view model's eighteen constructor arguments. Each get() call pulls one value
 * from every provider and hands them, in a fixed order, to newInstance, which calls the
 * constructor. create is a static wrapper around the constructor for wiring code, and newInstance
 * serves callers that already hold resolved dependencies. The providers are the only state, so
 * whether two view models share a dependency instance depends only on how that Provider is scoped.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory, so an instance can be used wherever a Provider of TwoFactorSettingsViewModel
 * is expected; each get() yields a new view model.
 */
public final class TwoFactorSettingsViewModel_Factory implements Factory<TwoFactorSettingsViewModel> {
  /**
   * Supplies the Android Context passed as the first constructor argument. The field of the same
   * name in the security-key view model factory holds a CoroutineContextProvider instead.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  /**
   * Despite its name, this field is a Provider wrapping a ResourceProvider; get() unwraps it once
   * per view model.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TwoFactorSettingsServerDataParser> serverDataParserProvider;

  private final Provider<TwoFactorSmsInfoParser> twoFactorSmsInfoParserProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<ContactSalesEmailHelper> contactSalesEmailHelperProvider;

  private final Provider<TwoFactorSettingsOtpAuthHelper> twoFactorSettingsOtpAuthHelperProvider;

  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<SettingsInterface> settingsProvider;

  private final Provider<SmsDialCodeHelper> smsDialCodeHelperProvider;

  /**
   * This is also a Provider wrapping another provider type, here a CoroutineContextProvider,
   * unwrapped once per get() call.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * The four service-call API providers that follow are passed late in the argument list, after
   * the coroutine context and before the server data helper.
   */
  private final Provider<TwoFactorAddApi> twoFactorAddApiProvider;

  private final Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider;

  private final Provider<TwoFactorDuoStatusApi> twoFactorDuoStatusApiProvider;

  private final Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider;

  private final Provider<TwoFactorSettingsServerDataHelper> twoFactorSettingsServerDataHelperProvider;

  /**
   * Only stores the eighteen providers and calls none of them, so building the factory resolves no
   * dependency. Nothing here checks for a null provider; one would fail only when get()
   * dereferences it.
   */
  public TwoFactorSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TwoFactorSettingsServerDataParser> serverDataParserProvider,
      Provider<TwoFactorSmsInfoParser> twoFactorSmsInfoParserProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<ContactSalesEmailHelper> contactSalesEmailHelperProvider,
      Provider<TwoFactorSettingsOtpAuthHelper> twoFactorSettingsOtpAuthHelperProvider,
      Provider<AccountPlan> accountPlanProvider, Provider<SettingsInterface> settingsProvider,
      Provider<SmsDialCodeHelper> smsDialCodeHelperProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorDuoStatusApi> twoFactorDuoStatusApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<TwoFactorSettingsServerDataHelper> twoFactorSettingsServerDataHelperProvider) {
    this.contextProvider = contextProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
    this.resourceProvider = resourceProvider;
    this.serverDataParserProvider = serverDataParserProvider;
    this.twoFactorSmsInfoParserProvider = twoFactorSmsInfoParserProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.contactSalesEmailHelperProvider = contactSalesEmailHelperProvider;
    this.twoFactorSettingsOtpAuthHelperProvider = twoFactorSettingsOtpAuthHelperProvider;
    this.accountPlanProvider = accountPlanProvider;
    this.settingsProvider = settingsProvider;
    this.smsDialCodeHelperProvider = smsDialCodeHelperProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.twoFactorAddApiProvider = twoFactorAddApiProvider;
    this.twoFactorAddValidateApiProvider = twoFactorAddValidateApiProvider;
    this.twoFactorDuoStatusApiProvider = twoFactorDuoStatusApiProvider;
    this.twoFactorDeleteApiProvider = twoFactorDeleteApiProvider;
    this.twoFactorSettingsServerDataHelperProvider = twoFactorSettingsServerDataHelperProvider;
  }

  @Override
  public TwoFactorSettingsViewModel get() {
    // Java evaluates arguments left to right, so each provider is queried once, in declaration
    // order, from contextProvider to twoFactorSettingsServerDataHelperProvider. If any get()
    // throws, the later providers are not queried and no view model is created.
    return newInstance(contextProvider.get(), networkStatusProvider.get(), enforcementHelperProvider.get(), resourceProvider.get(), serverDataParserProvider.get(), twoFactorSmsInfoParserProvider.get(), appAuthenticationParamsProvider.get(), contactSalesEmailHelperProvider.get(), twoFactorSettingsOtpAuthHelperProvider.get(), accountPlanProvider.get(), settingsProvider.get(), smsDialCodeHelperProvider.get(), coroutineContextProvider.get(), twoFactorAddApiProvider.get(), twoFactorAddValidateApiProvider.get(), twoFactorDuoStatusApiProvider.get(), twoFactorDeleteApiProvider.get(), twoFactorSettingsServerDataHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order. Every parameter has a
   * distinct Provider type, so passing two providers in the wrong order fails to compile rather
   * than injecting the wrong dependency.
   */
  public static TwoFactorSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TwoFactorSettingsServerDataParser> serverDataParserProvider,
      Provider<TwoFactorSmsInfoParser> twoFactorSmsInfoParserProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<ContactSalesEmailHelper> contactSalesEmailHelperProvider,
      Provider<TwoFactorSettingsOtpAuthHelper> twoFactorSettingsOtpAuthHelperProvider,
      Provider<AccountPlan> accountPlanProvider, Provider<SettingsInterface> settingsProvider,
      Provider<SmsDialCodeHelper> smsDialCodeHelperProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorDuoStatusApi> twoFactorDuoStatusApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<TwoFactorSettingsServerDataHelper> twoFactorSettingsServerDataHelperProvider) {
    return new TwoFactorSettingsViewModel_Factory(contextProvider, networkStatusProvider, enforcementHelperProvider, resourceProvider, serverDataParserProvider, twoFactorSmsInfoParserProvider, appAuthenticationParamsProvider, contactSalesEmailHelperProvider, twoFactorSettingsOtpAuthHelperProvider, accountPlanProvider, settingsProvider, smsDialCodeHelperProvider, coroutineContextProvider, twoFactorAddApiProvider, twoFactorAddValidateApiProvider, twoFactorDuoStatusApiProvider, twoFactorDeleteApiProvider, twoFactorSettingsServerDataHelperProvider);
  }

  /**
   * Builds a view model directly from resolved values, with no providers and no null checks. get()
   * routes through this method, so construction happens in one place.
   */
  public static TwoFactorSettingsViewModel newInstance(Context context,
      NetworkStatus networkStatus, EnforcementHelper enforcementHelper,
      ResourceProvider resourceProvider, TwoFactorSettingsServerDataParser serverDataParser,
      TwoFactorSmsInfoParser twoFactorSmsInfoParser,
      AppAuthenticationParams appAuthenticationParams,
      ContactSalesEmailHelper contactSalesEmailHelper,
      TwoFactorSettingsOtpAuthHelper twoFactorSettingsOtpAuthHelper, AccountPlan accountPlan,
      SettingsInterface settings, SmsDialCodeHelper smsDialCodeHelper,
      CoroutineContextProvider coroutineContextProvider, TwoFactorAddApi twoFactorAddApi,
      TwoFactorAddValidateApi twoFactorAddValidateApi, TwoFactorDuoStatusApi twoFactorDuoStatusApi,
      TwoFactorDeleteApi twoFactorDeleteApi,
      TwoFactorSettingsServerDataHelper twoFactorSettingsServerDataHelper) {
    // This argument order must match the TwoFactorSettingsViewModel constructor. Adding or
    // removing a dependency there means updating this call, get(), create, the constructor and the
    // field list together.
    return new TwoFactorSettingsViewModel(context, networkStatus, enforcementHelper, resourceProvider, serverDataParser, twoFactorSmsInfoParser, appAuthenticationParams, contactSalesEmailHelper, twoFactorSettingsOtpAuthHelper, accountPlan, settings, smsDialCodeHelper, coroutineContextProvider, twoFactorAddApi, twoFactorAddValidateApi, twoFactorDuoStatusApi, twoFactorDeleteApi, twoFactorSettingsServerDataHelper);
  }
}
