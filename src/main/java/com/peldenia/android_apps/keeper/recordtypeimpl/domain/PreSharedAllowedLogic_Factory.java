/*
 * Builds PreSharedAllowedLogic for the dependency graph. Each call to get() asks the provider for
 * a NetworkStatus and constructs a new logic object around it, so nothing here is cached.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.domain;

import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreSharedAllowedLogic_Factory implements Factory<PreSharedAllowedLogic> {
  private final Provider<NetworkStatus> networkStatusProvider;

  public PreSharedAllowedLogic_Factory(Provider<NetworkStatus> networkStatusProvider) {
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public PreSharedAllowedLogic get() {
    return newInstance(networkStatusProvider.get());
  }

  public static PreSharedAllowedLogic_Factory create(Provider<NetworkStatus> networkStatusProvider) {
    return new PreSharedAllowedLogic_Factory(networkStatusProvider);
  }

  /**
   * Builds the object directly from a NetworkStatus that is already in hand, with no provider
   * involved.
   */
  public static PreSharedAllowedLogic newInstance(NetworkStatus networkStatus) {
    return new PreSharedAllowedLogic(networkStatus);
  }
}
