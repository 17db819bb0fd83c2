package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProviderImpl;
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Abstract and never instantiated here; callers use only the static method.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class ApiModule_ProvidesApiResponseMessageProviderFactory implements Factory<ApiResponseMessageProvider> {
  /**
   * Calls the module's provides method and throws NullPointerException if it returns null, so
   * callers never receive a null provider.
   */
  public static ApiResponseMessageProvider proxyProvidesApiResponseMessageProvider(
      ApiModule instance, ApiResponseMessageProviderImpl apiResponseMessageProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesApiResponseMessageProvider(apiResponseMessageProvider));
  }
}
