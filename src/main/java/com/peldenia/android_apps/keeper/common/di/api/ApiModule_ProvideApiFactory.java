/*
 * Dagger factory for API that builds the value from the application Context through
 * ApiModule.provideApi on every get call.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.API;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideApiFactory implements Factory<API> {
  private final ApiModule module;

  private final Provider<Context> appContextProvider;

  public ApiModule_ProvideApiFactory(ApiModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public API get() {
    // The Context is fetched when get runs, not when the factory is built, and no result is kept.
    return provideApi(module, appContextProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(ApiModule module,
      Provider<Context> appContextProvider) {
    return new ApiModule_ProvideApiFactory(module, appContextProvider);
  }

  /**
   * This is the static form of get and takes the Context directly; a null return from provideApi
   * throws a NullPointerException.
   */
  public static API provideApi(ApiModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(appContext));
  }
}
