/*
 * Builds DefaultLoginResponseCacher instances for Dagger: create wraps a provider of
 * AppAuthenticationParams, and get pulls a params value from it and hands that value to
 * newInstance.
 */
package com.peldenia.android_apps.keeper.common.login;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultLoginResponseCacher_Factory implements Factory<DefaultLoginResponseCacher> {
  private final Provider<AppAuthenticationParams> appAuthParamsProvider;

  public DefaultLoginResponseCacher_Factory(Provider<AppAuthenticationParams> appAuthParamsProvider) {
    this.appAuthParamsProvider = appAuthParamsProvider;
  }

  @Override
  public DefaultLoginResponseCacher get() {
    // Each call asks the provider again and constructs a new cacher, so this factory keeps no
    // instance of its own.
    return newInstance(appAuthParamsProvider.get());
  }

  public static DefaultLoginResponseCacher_Factory create(Provider<AppAuthenticationParams> appAuthParamsProvider) {
    return new DefaultLoginResponseCacher_Factory(appAuthParamsProvider);
  }

  /**
   * Callers that already hold the params can build a cacher here without a provider.
   */
  public static DefaultLoginResponseCacher newInstance(AppAuthenticationParams appAuthParams) {
    return new DefaultLoginResponseCacher(appAuthParams);
  }
}
