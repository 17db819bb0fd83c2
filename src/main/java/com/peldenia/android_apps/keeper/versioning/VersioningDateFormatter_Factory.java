/*
 * Supplies VersioningDateFormatter instances to Dagger: create() wraps a ResourceProvider
 * provider, and each get() asks that provider for a ResourceProvider and passes it to
 * newInstance(), which calls the formatter's constructor directly.
 */
package com.peldenia.android_apps.keeper.versioning;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersioningDateFormatter_Factory implements Factory<VersioningDateFormatter> {
  private final Provider<ResourceProvider> resourceProvider;

  public VersioningDateFormatter_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public VersioningDateFormatter get() {
    // A new formatter is built on every call, and the provider is asked again each time.
    return newInstance(resourceProvider.get());
  }

  public static VersioningDateFormatter_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new VersioningDateFormatter_Factory(resourceProvider);
  }

  public static VersioningDateFormatter newInstance(ResourceProvider resourceProvider) {
    return new VersioningDateFormatter(resourceProvider);
  }
}
