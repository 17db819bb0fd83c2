/*
 * Supplies BusinessStarterHelper objects built around a HostProvider taken from a provider. get
 * resolves it and hands it to newInstance, which calls the constructor.
 */
package com.peldenia.android_apps.keeper.common.util;

import com.peldenia.android_apps.keeper.common.api.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessStarterHelper_Factory implements Factory<BusinessStarterHelper> {
  /**
   * The field holds a provider of HostProvider, not a HostProvider itself. get resolves it only
   * when a helper is built.
   */
  private final Provider<HostProvider> hostProvider;

  public BusinessStarterHelper_Factory(Provider<HostProvider> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public BusinessStarterHelper get() {
    return newInstance(hostProvider.get());
  }

  public static BusinessStarterHelper_Factory create(Provider<HostProvider> hostProvider) {
    return new BusinessStarterHelper_Factory(hostProvider);
  }

  public static BusinessStarterHelper newInstance(HostProvider hostProvider) {
    return new BusinessStarterHelper(hostProvider);
  }
}
