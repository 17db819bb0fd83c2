/*
 * Builds TwoFactorViewModel instances for Dagger. The factory holds ten providers from
 * construction onward. Each get() call pulls one value from every provider and hands them, in a
 * fixed order, to newInstance, which calls the view model constructor. create is the static way to
 * build the factory from providers. newInstance can be called directly when the dependencies are
 * already resolved. Whether a provider returns a shared or a new object on each call depends on
 * that provider's own binding, not on this class.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorViewModel_Factory implements Factory<TwoFactorViewModel> {
  /**
   * The ten Provider fields stay unresolved, so nothing is built until get() runs; each one is
   * read exactly once per get() call.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TwoFactorValidateApi> twoFactorValidateApiProvider;

  private final Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider;

  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider;

  private final Provider<TwoFactorAddApi> twoFactorAddApiProvider;

  private final Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never triggers
   * creation of any dependency.
   */
  public TwoFactorViewModel_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.resourceProvider = resourceProvider;
    this.twoFactorValidateApiProvider = twoFactorValidateApiProvider;
    this.twoFactorSendPushApiProvider = twoFactorSendPushApiProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.twoFactorAddValidateApiProvider = twoFactorAddValidateApiProvider;
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.twoFactorDeleteApiProvider = twoFactorDeleteApiProvider;
    this.twoFactorAddApiProvider = twoFactorAddApiProvider;
    this.twoFactorExpirationMenuHelperProvider = twoFactorExpirationMenuHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoFactorViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called in field order. If
    // one throws, the later ones are not called and no view model is returned. Calling get() twice
    // asks every provider again and yields a second view model.
    return newInstance(resourceProvider.get(), twoFactorValidateApiProvider.get(), twoFactorSendPushApiProvider.get(), appAuthenticationParamsProvider.get(), twoFactorAddValidateApiProvider.get(), twoFactorListApiProvider.get(), twoFactorDeleteApiProvider.get(), twoFactorAddApiProvider.get(), twoFactorExpirationMenuHelperProvider.get(), contextProvider.get());
  }

  /**
   * Same result as the constructor with the same ten providers in the same order.
   */
  public static TwoFactorViewModel_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<TwoFactorValidateApi> twoFactorValidateApiProvider,
      Provider<TwoFactorSendPushApi> twoFactorSendPushApiProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<TwoFactorAddValidateApi> twoFactorAddValidateApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorDeleteApi> twoFactorDeleteApiProvider,
      Provider<TwoFactorAddApi> twoFactorAddApiProvider,
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TwoFactorViewModel_Factory(resourceProvider, twoFactorValidateApiProvider, twoFactorSendPushApiProvider, appAuthenticationParamsProvider, twoFactorAddValidateApiProvider, twoFactorListApiProvider, twoFactorDeleteApiProvider, twoFactorAddApiProvider, twoFactorExpirationMenuHelperProvider, contextProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved, without any provider. get()
   * also goes through here, so both paths construct the object the same way.
   */
  public static TwoFactorViewModel newInstance(ResourceProvider resourceProvider,
      TwoFactorValidateApi twoFactorValidateApi, TwoFactorSendPushApi twoFactorSendPushApi,
      AppAuthenticationParams appAuthenticationParams,
      TwoFactorAddValidateApi twoFactorAddValidateApi, TwoFactorListApi twoFactorListApi,
      TwoFactorDeleteApi twoFactorDeleteApi, TwoFactorAddApi twoFactorAddApi,
      TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper,
      CoroutineContextProvider contextProvider) {
    return new TwoFactorViewModel(resourceProvider, twoFactorValidateApi, twoFactorSendPushApi, appAuthenticationParams, twoFactorAddValidateApi, twoFactorListApi, twoFactorDeleteApi, twoFactorAddApi, twoFactorExpirationMenuHelper, contextProvider);
  }
}
