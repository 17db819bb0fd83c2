/*
 * Builds InternetSyncViewModel instances for Dagger: get pulls a NetworkStatus from the held
 * provider and passes it to newInstance, which calls the constructor, while create wraps a
 * provider in a new factory.
 */
package com.peldenia.android_apps.keeper.sync;

import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetSyncViewModel_Factory implements Factory<InternetSyncViewModel> {
  private final Provider<NetworkStatus> networkStatusProvider;

  public InternetSyncViewModel_Factory(Provider<NetworkStatus> networkStatusProvider) {
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public InternetSyncViewModel get() {
    // The provider is asked for a NetworkStatus on every call, so each call yields a new view
    // model and nothing is cached in the factory.
    return newInstance(networkStatusProvider.get());
  }

  public static InternetSyncViewModel_Factory create(Provider<NetworkStatus> networkStatusProvider) {
    return new InternetSyncViewModel_Factory(networkStatusProvider);
  }

  public static InternetSyncViewModel newInstance(NetworkStatus networkStatus) {
    return new InternetSyncViewModel(networkStatus);
  }
}
