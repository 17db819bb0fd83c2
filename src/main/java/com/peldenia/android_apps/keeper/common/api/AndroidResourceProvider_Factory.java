/*
 * Supplies AndroidResourceProvider instances for Dagger: get() asks the Context provider for a
 * context and passes it to newInstance, which wraps it in a new AndroidResourceProvider.
 */
package com.peldenia.android_apps.keeper.common.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidResourceProvider_Factory implements Factory<AndroidResourceProvider> {
  private final Provider<Context> contextProvider;

  public AndroidResourceProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidResourceProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidResourceProvider_Factory create(Provider<Context> contextProvider) {
    return new AndroidResourceProvider_Factory(contextProvider);
  }

  /**
   * Static path that bypasses the provider, for callers that already hold a Context.
   */
  public static AndroidResourceProvider newInstance(Context context) {
    return new AndroidResourceProvider(context);
  }
}
