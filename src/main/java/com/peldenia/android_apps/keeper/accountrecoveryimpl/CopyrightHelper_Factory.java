package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyrightHelper_Factory implements Factory<CopyrightHelper> {
  private final Provider<ResourceProvider> resourceProvider;

  public CopyrightHelper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CopyrightHelper get() {
    // The ResourceProvider is resolved per call, not cached in the factory.
    return newInstance(resourceProvider.get());
  }

  public static CopyrightHelper_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new CopyrightHelper_Factory(resourceProvider);
  }

  public static CopyrightHelper newInstance(ResourceProvider resourceProvider) {
    return new CopyrightHelper(resourceProvider);
  }
}
