/*
 * Supplies an ApiResponseMessageProvider for Dagger. On each request it takes an
 * ApiResponseMessageProviderImpl from the injected provider and passes it to the module's provides
 * method, which returns the interface type. The static method lets other code call the module
 * logic directly with explicit arguments, and it applies the same null check.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProviderImpl;
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvidesApiResponseMessageProviderFactory implements Factory<ApiResponseMessageProvider> {
  private final ApiModule module;

  private final Provider<ApiResponseMessageProviderImpl> apiResponseMessageProviderProvider;

  public ApiModule_ProvidesApiResponseMessageProviderFactory(ApiModule module, Provider<ApiResponseMessageProviderImpl> apiResponseMessageProviderProvider) {
    this.module = module;
    this.apiResponseMessageProviderProvider = apiResponseMessageProviderProvider;
  }

  @Override
  public ApiResponseMessageProvider get() {
    // Asks the provider for an implementation on every call, then delegates to the static method
    // with the stored module.
    return providesApiResponseMessageProvider(module, apiResponseMessageProviderProvider.get());
  }

  /**
   * Static entry point that wraps the module and provider without resolving the provider yet.
   */
  public static ApiModule_ProvidesApiResponseMessageProviderFactory create(ApiModule module, Provider<ApiResponseMessageProviderImpl> apiResponseMessageProviderProvider) {
    return new ApiModule_ProvidesApiResponseMessageProviderFactory(module, apiResponseMessageProviderProvider);
  }

  public static ApiResponseMessageProvider providesApiResponseMessageProvider(ApiModule instance, ApiResponseMessageProviderImpl apiResponseMessageProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesApiResponseMessageProvider(apiResponseMessageProvider));
  }
}
