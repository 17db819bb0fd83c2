/*
 * Dagger Factory that builds an InternetSyncFacade from a Context and a NetworkStatus. get pulls a
 * fresh value from each Provider on every call and passes them to newInstance, so no facade is
 * cached here. create and newInstance are static entry points for wiring the factory or for
 * building a facade directly without providers.
 */
package com.peldenia.android_apps.keeper.common.sync;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetSyncFacade_Factory implements Factory<InternetSyncFacade> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public InternetSyncFacade_Factory(Provider<Context> contextProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.contextProvider = contextProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public InternetSyncFacade get() {
    return newInstance(contextProvider.get(), networkStatusProvider.get());
  }

  public static InternetSyncFacade_Factory create(Provider<Context> contextProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new InternetSyncFacade_Factory(contextProvider, networkStatusProvider);
  }

  public static InternetSyncFacade newInstance(Context context, NetworkStatus networkStatus) {
    return new InternetSyncFacade(context, networkStatus);
  }
}
