/*
 * Dagger factory that builds a PurchaseSyncProvider from the bound Context. get makes a fresh one
 * on every call, while static create and newInstance build the factory and the object separately.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseSyncProvider_Factory implements Factory<PurchaseSyncProvider> {
  private final Provider<Context> contextProvider;

  public PurchaseSyncProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchaseSyncProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PurchaseSyncProvider_Factory create(Provider<Context> contextProvider) {
    return new PurchaseSyncProvider_Factory(contextProvider);
  }

  public static PurchaseSyncProvider newInstance(Context context) {
    return new PurchaseSyncProvider(context);
  }
}
