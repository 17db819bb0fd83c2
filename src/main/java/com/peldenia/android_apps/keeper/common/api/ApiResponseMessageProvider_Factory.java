/*
 * Supplies ApiResponseMessageProvider instances for Dagger by resolving a ResourceProvider through
 * the held provider and handing it to the constructor; each get() call builds a new object.
 */
package com.peldenia.android_apps.keeper.common.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiResponseMessageProvider_Factory implements Factory<ApiResponseMessageProvider> {
  private final Provider<ResourceProvider> resourceProvider;

  public ApiResponseMessageProvider_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ApiResponseMessageProvider get() {
    return newInstance(resourceProvider.get());
  }

  /**
   * create only wraps the provider; no ResourceProvider is resolved until get() runs.
   */
  public static ApiResponseMessageProvider_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new ApiResponseMessageProvider_Factory(resourceProvider);
  }

  public static ApiResponseMessageProvider newInstance(ResourceProvider resourceProvider) {
    return new ApiResponseMessageProvider(resourceProvider);
  }
}
