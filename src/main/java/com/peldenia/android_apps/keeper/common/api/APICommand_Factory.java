/*
 * Builds APICommand instances for Dagger. Each get() call pulls an AppAuthenticationParams from
 * the held provider, so every call yields a new APICommand.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APICommand_Factory implements Factory<APICommand> {
  private final Provider<AppAuthenticationParams> appAuthenticationParamsProvider;

  public APICommand_Factory(Provider<AppAuthenticationParams> appAuthenticationParamsProvider) {
    this.appAuthenticationParamsProvider = appAuthenticationParamsProvider;
  }

  @Override
  public APICommand get() {
    // The provider is queried here rather than in the constructor, so the parameters are resolved
    // at the moment an instance is requested.
    return newInstance(appAuthenticationParamsProvider.get());
  }

  public static APICommand_Factory create(
      Provider<AppAuthenticationParams> appAuthenticationParamsProvider) {
    return new APICommand_Factory(appAuthenticationParamsProvider);
  }

  public static APICommand newInstance(AppAuthenticationParams appAuthenticationParams) {
    return new APICommand(appAuthenticationParams);
  }
}
