/*
 * Dagger factory for NetworkStatus. get() takes a Context from the held provider and builds a new
 * NetworkStatus on every call; create() wraps a provider, and newInstance builds one directly from
 * a Context.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatus_Factory implements Factory<NetworkStatus> {
  private final Provider<Context> contextProvider;

  public NetworkStatus_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkStatus_Factory create(Provider<Context> contextProvider) {
    return new NetworkStatus_Factory(contextProvider);
  }

  public static NetworkStatus newInstance(Context context) {
    return new NetworkStatus(context);
  }
}
