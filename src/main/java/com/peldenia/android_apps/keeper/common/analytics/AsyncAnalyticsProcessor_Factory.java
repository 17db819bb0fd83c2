/*
 * Supplies AsyncAnalyticsProcessor instances for injection. Each get() takes the current Context
 * from its provider and builds a new processor, which keeps only that context's application
 * context.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AsyncAnalyticsProcessor_Factory implements Factory<AsyncAnalyticsProcessor> {
  private final Provider<Context> contextProvider;

  public AsyncAnalyticsProcessor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AsyncAnalyticsProcessor get() {
    return newInstance(contextProvider.get());
  }

  public static AsyncAnalyticsProcessor_Factory create(Provider<Context> contextProvider) {
    return new AsyncAnalyticsProcessor_Factory(contextProvider);
  }

  public static AsyncAnalyticsProcessor newInstance(Context context) {
    return new AsyncAnalyticsProcessor(context);
  }
}
