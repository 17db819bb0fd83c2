/*
 * Builds DefaultSetTwoFactorAuthApi objects for Dagger from three providers: a KeeperJsonRestApi,
 * a SetTwoFactorAuthResponseParser and an ApiCommandInterface. get() asks each provider for a
 * value and passes the three values to newInstance, which calls the constructor. create() wraps
 * the providers in a new factory. The three stored providers are the only state.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSetTwoFactorAuthApi_Factory implements Factory<DefaultSetTwoFactorAuthApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  private final Provider<SetTwoFactorAuthResponseParser> setTwoFactorAuthResponseParserProvider;

  private final Provider<ApiCommandInterface> apiCommandProvider;

  public DefaultSetTwoFactorAuthApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<SetTwoFactorAuthResponseParser> setTwoFactorAuthResponseParserProvider,
      Provider<ApiCommandInterface> apiCommandProvider) {
    this.apiProvider = apiProvider;
    this.setTwoFactorAuthResponseParserProvider = setTwoFactorAuthResponseParserProvider;
    this.apiCommandProvider = apiCommandProvider;
  }

  @Override
  public DefaultSetTwoFactorAuthApi get() {
    // The providers are queried on every call, so whether two results share dependencies depends
    // on how each provider is scoped.
    return newInstance(apiProvider.get(), setTwoFactorAuthResponseParserProvider.get(), apiCommandProvider.get());
  }

  public static DefaultSetTwoFactorAuthApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<SetTwoFactorAuthResponseParser> setTwoFactorAuthResponseParserProvider,
      Provider<ApiCommandInterface> apiCommandProvider) {
    return new DefaultSetTwoFactorAuthApi_Factory(apiProvider, setTwoFactorAuthResponseParserProvider, apiCommandProvider);
  }

  /**
   * Builds an instance from values already in hand, bypassing the providers; the arguments follow
   * the constructor's order.
   */
  public static DefaultSetTwoFactorAuthApi newInstance(KeeperJsonRestApi api,
      SetTwoFactorAuthResponseParser setTwoFactorAuthResponseParser, ApiCommandInterface apiCommand) {
    return new DefaultSetTwoFactorAuthApi(api, setTwoFactorAuthResponseParser, apiCommand);
  }
}
