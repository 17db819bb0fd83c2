/*
 * Builds TwoFactorDuoViewModel instances for Dagger. The factory holds ten providers, one for each
 * constructor argument. get asks each provider for a value, in parameter order, and hands them to
 * newInstance, which calls the view model constructor. create is a static route to the
 * constructor. Every call to get builds a new view model and queries every provider again, so what
 * each dependency is depends on how its provider was bound.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorDuoViewModel_Factory implements Factory<TwoFactorDuoViewModel> {
  /**
   * These provider fields are read only in get, and their order matches the TwoFactorDuoViewModel
   * constructor parameters.
   */
  private final Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider;

  private final Provider<TwoFactorValidateApi> twoFactorValidateApiProvider;

  /**
   * AppAuthenticationParams is the third argument, between the validate API and the add API, as
   * the constructor expects.
   */
  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<TwoFactorAddApi> twoFactorAddApiProvider;

  private final Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider;

  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider;

  private final Provider<EnforcementHelper> enforcementHelperProvider;

  private final Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider;

  /**
   * This field is named after its role rather than its type; it supplies the
   * CoroutineContextProvider that the view model receives last.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * Stores the providers without calling them, so nothing is built until get runs. A null provider
   * is accepted here and only fails, with a NullPointerException, when get calls it.
   */
  public TwoFactorDuoViewModel_Factory(Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider,
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.twoFactorSendPushApiProvider = twoFactorSendPushApiProvider;
    this.twoFactorValidateApiProvider = twoFactorValidateApiProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.twoFactorAddApiProvider = twoFactorAddApiProvider;
    this.twoFactorAddValidateApiProvider = twoFactorAddValidateApiProvider;
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.twoFactorDeleteApiProvider = twoFactorDeleteApiProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
    this.twoFactorExpirationMenuHelperProvider = twoFactorExpirationMenuHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Queries the providers left to right, from the send push API to the coroutine context provider.
   * If any provider throws, no view model is created and the exception reaches the caller.
   */
  @Override
  public TwoFactorDuoViewModel get() {
    return newInstance(twoFactorSendPushApiProvider.get(), twoFactorValidateApiProvider.get(), appAuthenticationParamsProvider.get(), twoFactorAddApiProvider.get(), twoFactorAddValidateApiProvider.get(), twoFactorListApiProvider.get(), twoFactorDeleteApiProvider.get(), enforcementHelperProvider.get(), twoFactorExpirationMenuHelperProvider.get(), contextProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory on every call, whereas the key
   * factories reuse a single instance.
   */
  public static TwoFactorDuoViewModel_Factory create(Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider,
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TwoFactorDuoViewModel_Factory(twoFactorSendPushApiProvider, twoFactorValidateApiProvider, appAuthenticationParamsProvider, twoFactorAddApiProvider, twoFactorAddValidateApiProvider, twoFactorListApiProvider, twoFactorDeleteApiProvider, enforcementHelperProvider, twoFactorExpirationMenuHelperProvider, contextProvider);
  }

  /**
   * Passes its arguments straight through with no checks. This lets a caller that already holds
   * the dependencies build a view model without any providers.
   */
  public static TwoFactorDuoViewModel newInstance(TwoFactorSendPushApi twoFactorSendPushApi,
      TwoFactorValidateApi twoFactorValidateApi, AppAuthenticationParams appAuthenticationParams,
      TwoFactorAddApi twoFactorAddApi, TwoFactorAddValidateApi twoFactorAddValidateApi,
      TwoFactorListApi twoFactorListApi, TwoFactorDeleteApi twoFactorDeleteApi,
      EnforcementHelper enforcementHelper,
      TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper,
      CoroutineContextProvider contextProvider) {
    // The argument order must match the TwoFactorDuoViewModel constructor, because several
    // parameters are separate API types passed next to each other.
    return new TwoFactorDuoViewModel(twoFactorSendPushApi, twoFactorValidateApi, appAuthenticationParams, twoFactorAddApi, twoFactorAddValidateApi, twoFactorListApi, twoFactorDeleteApi, enforcementHelper, twoFactorExpirationMenuHelper, contextProvider);
  }
}
