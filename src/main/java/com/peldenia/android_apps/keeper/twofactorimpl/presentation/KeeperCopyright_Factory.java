/*
 * Builds KeeperCopyright objects from a ResourceProvider fetched through the injected provider.
 * The get method fetches the dependency and delegates to newInstance, which holds the constructor
 * call.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeeperCopyright_Factory implements Factory<KeeperCopyright> {
  private final Provider<ResourceProvider> resourceProvider;

  public KeeperCopyright_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public KeeperCopyright get() {
    // A new KeeperCopyright is created on every call.
    return newInstance(resourceProvider.get());
  }

  public static KeeperCopyright_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new KeeperCopyright_Factory(resourceProvider);
  }

  public static KeeperCopyright newInstance(ResourceProvider resourceProvider) {
    return new KeeperCopyright(resourceProvider);
  }
}
