/*
 * Dagger factory that builds a new PaymentHelperProvider from the bound Context. Static create
 * builds the factory, and newInstance builds the object from a Context the caller already holds.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentHelperProvider_Factory implements Factory<PaymentHelperProvider> {
  private final Provider<Context> contextProvider;

  public PaymentHelperProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentHelperProvider get() {
    // The Context is fetched on every call and nothing is cached, so each get returns a distinct
    // instance.
    return newInstance(contextProvider.get());
  }

  public static PaymentHelperProvider_Factory create(Provider<Context> contextProvider) {
    return new PaymentHelperProvider_Factory(contextProvider);
  }

  public static PaymentHelperProvider newInstance(Context context) {
    return new PaymentHelperProvider(context);
  }
}
