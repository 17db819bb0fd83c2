/*
 * Builds TwoFactorOnDeviceViewModel from eight providers: six service-call APIs, the app
 * authentication params and a coroutine context provider. The constructor only stores the
 * providers. Each get() calls every provider and passes the results to newInstance, so every call
 * makes a new view model. Whether its dependencies are shared between view models depends on each
 * provider.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwoFactorOnDeviceViewModel_Factory implements Factory<TwoFactorOnDeviceViewModel> {
  // Each dependency is held as a Provider, so it is looked up on every get() rather than once per
  // factory.
  private final Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider;

  private final Provider<TwoFactorValidateApi> twoFactorValidateApiProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider;

  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider;

  private final Provider<TwoFactorAddApi> twoFactorAddApiProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  // Stores the providers only; nothing is resolved until get().
  public TwoFactorOnDeviceViewModel_Factory(
      Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider,
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.twoFactorSendPushApiProvider = twoFactorSendPushApiProvider;
    this.twoFactorValidateApiProvider = twoFactorValidateApiProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.twoFactorAddValidateApiProvider = twoFactorAddValidateApiProvider;
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.twoFactorDeleteApiProvider = twoFactorDeleteApiProvider;
    this.twoFactorAddApiProvider = twoFactorAddApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoFactorOnDeviceViewModel get() {
    // Values are passed by position, so their order must match newInstance: send-push, validate,
    // auth params, add-validate, list, delete, add, context.
    return newInstance(twoFactorSendPushApiProvider.get(), twoFactorValidateApiProvider.get(), appAuthenticationParamsProvider.get(), twoFactorAddValidateApiProvider.get(), twoFactorListApiProvider.get(), twoFactorDeleteApiProvider.get(), twoFactorAddApiProvider.get(), contextProvider.get());
  }

  // Equivalent to the constructor. Each call returns a new factory, unlike the parameterless
  // factories above that share one instance.
  public static TwoFactorOnDeviceViewModel_Factory create(
      Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider,
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TwoFactorOnDeviceViewModel_Factory(twoFactorSendPushApiProvider, twoFactorValidateApiProvider, appAuthenticationParamsProvider, twoFactorAddValidateApiProvider, twoFactorListApiProvider, twoFactorDeleteApiProvider, twoFactorAddApiProvider, contextProvider);
  }

  // Direct construction path for callers that hold resolved dependencies; no providers are
  // involved.
  public static TwoFactorOnDeviceViewModel newInstance(TwoFactorSendPushApi twoFactorSendPushApi,
      TwoFactorValidateApi twoFactorValidateApi, AppAuthenticationParams appAuthenticationParams,
      TwoFactorAddValidateApi twoFactorAddValidateApi, TwoFactorListApi twoFactorListApi,
      TwoFactorDeleteApi twoFactorDeleteApi, TwoFactorAddApi twoFactorAddApi,
      CoroutineContextProvider contextProvider) {
    // Argument order follows the view model constructor; if that order changes, this call and
    // get() must be updated together.
    return new TwoFactorOnDeviceViewModel(twoFactorSendPushApi, twoFactorValidateApi, appAuthenticationParams, twoFactorAddValidateApi, twoFactorListApi, twoFactorDeleteApi, twoFactorAddApi, contextProvider);
  }
}
