/*
 * Dagger factory for the nested type DefaultKeeperRestApi.EncryptedRestServiceProvider, built by
 * ApiModule.providesEncryptedRestServiceProvider from the application Context that
 * appContextProvider supplies.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesEncryptedRestServiceProviderFactory implements Factory<DefaultKeeperRestApi.EncryptedRestServiceProvider> {
  private final ApiModule module;

  private final Provider<Context> appContextProvider;

  public ApiModule_ProvidesEncryptedRestServiceProviderFactory(ApiModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DefaultKeeperRestApi.EncryptedRestServiceProvider get() {
    // The Context is fetched at call time, not in the constructor, so creating this factory does
    // not touch appContextProvider.
    return providesEncryptedRestServiceProvider(module, appContextProvider.get());
  }

  public static ApiModule_ProvidesEncryptedRestServiceProviderFactory create(ApiModule module,
      Provider<Context> appContextProvider) {
    return new ApiModule_ProvidesEncryptedRestServiceProviderFactory(module, appContextProvider);
  }

  public static DefaultKeeperRestApi.EncryptedRestServiceProvider providesEncryptedRestServiceProvider(ApiModule instance,
      Context appContext) {
    // This static entry takes the Context directly; the module must return non-null, or a
    // NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.providesEncryptedRestServiceProvider(appContext));
  }
}
