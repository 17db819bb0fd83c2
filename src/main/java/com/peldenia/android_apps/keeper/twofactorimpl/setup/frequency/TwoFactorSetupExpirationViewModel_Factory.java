/*
 * Dagger factory for TwoFactorSetupExpirationViewModel, which has seven dependencies. Two are
 * service APIs, one for the two-factor list and one for expiration updates. The other five are an
 * expiration menu helper, resources, authentication parameters, network status and coroutine
 * contexts. The constructor and create() only store the seven providers. get() resolves all of
 * them, and newInstance feeds the values positionally into the view model's constructor.
 * TwoFactorSetupExpirationViewModel_HiltModules binds this view model type into Hilt's ViewModel
 * map.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorSetupExpirationViewModel_Factory implements Factory<TwoFactorSetupExpirationViewModel> {
  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<TwoFactorUpdateExpirationApi> twoFactorUpdateExpirationApiProvider;

  private final Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  /**
   * Supplies coroutine contexts, not an Android Context, despite the field name.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * The constructor, create() and newInstance all use the same seven-slot order. Because all seven
   * parameter types differ, the compiler rejects any call that passes them out of order.
   */
  public TwoFactorSetupExpirationViewModel_Factory(Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorUpdateExpirationApi> twoFactorUpdateExpirationApiProvider,
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.twoFactorUpdateExpirationApiProvider = twoFactorUpdateExpirationApiProvider;
    this.twoFactorExpirationMenuHelperProvider = twoFactorExpirationMenuHelperProvider;
    this.resourceProvider = resourceProvider;
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoFactorSetupExpirationViewModel get() {
    // Arguments are evaluated left to right, so the providers are resolved in declaration order.
    // If any provider throws, the values already obtained are dropped and no view model is built.
    return newInstance(twoFactorListApiProvider.get(), twoFactorUpdateExpirationApiProvider.get(), twoFactorExpirationMenuHelperProvider.get(), resourceProvider.get(), appAuthenticationParamsProvider.get(), networkStatusProvider.get(), contextProvider.get());
  }

  public static TwoFactorSetupExpirationViewModel_Factory create(
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<TwoFactorUpdateExpirationApi> twoFactorUpdateExpirationApiProvider,
      Provider<TwoFactorExpirationMenuHelper> twoFactorExpirationMenuHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TwoFactorSetupExpirationViewModel_Factory(twoFactorListApiProvider, twoFactorUpdateExpirationApiProvider, twoFactorExpirationMenuHelperProvider, resourceProvider, appAuthenticationParamsProvider, networkStatusProvider, contextProvider);
  }

  /**
   * A new view model dependency needs five matching edits: a field, a constructor parameter, a
   * create() parameter, a provider call in get(), and a parameter here, each in the same position.
   */
  public static TwoFactorSetupExpirationViewModel newInstance(
      TwoFactorListApi twoFactorListApi, TwoFactorUpdateExpirationApi twoFactorUpdateExpirationApi,
      TwoFactorExpirationMenuHelper twoFactorExpirationMenuHelper,
      ResourceProvider resourceProvider, AppAuthenticationParams appAuthenticationParams,
      NetworkStatus networkStatus, CoroutineContextProvider contextProvider) {
    return new TwoFactorSetupExpirationViewModel(twoFactorListApi, twoFactorUpdateExpirationApi, twoFactorExpirationMenuHelper, resourceProvider, appAuthenticationParams, networkStatus, contextProvider);
  }
}
