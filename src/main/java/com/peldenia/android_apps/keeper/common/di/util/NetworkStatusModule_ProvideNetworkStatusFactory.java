/*
 * Supplies NetworkStatus by giving the module the application Context, which is resolved from its
 * provider each time get() runs. Both get() and the static provideNetworkStatus end in the same
 * module call, guarded by checkNotNullFromProvides, so a null result is reported as a
 * NullPointerException.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class NetworkStatusModule_ProvideNetworkStatusFactory implements Factory<NetworkStatus> {
  private final NetworkStatusModule module;

  private final Provider<Context> appContextProvider;

  public NetworkStatusModule_ProvideNetworkStatusFactory(NetworkStatusModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NetworkStatus get() {
    // Each call may yield a new NetworkStatus, since nothing here keeps the previous one.
    return provideNetworkStatus(module, appContextProvider.get());
  }

  public static NetworkStatusModule_ProvideNetworkStatusFactory create(NetworkStatusModule module,
      Provider<Context> appContextProvider) {
    return new NetworkStatusModule_ProvideNetworkStatusFactory(module, appContextProvider);
  }

  public static NetworkStatus provideNetworkStatus(NetworkStatusModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStatus(appContext));
  }
}
