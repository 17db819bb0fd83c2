/*
 * Supplies AnalyticsEventRepository instances for injection. The Context provider is asked again
 * on each get(), so every repository receives whatever context the provider returns at that
 * moment. newInstance builds a repository directly from a given context.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsEventRepository_Factory implements Factory<AnalyticsEventRepository> {
  private final Provider<Context> contextProvider;

  public AnalyticsEventRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsEventRepository get() {
    return newInstance(contextProvider.get());
  }

  public static AnalyticsEventRepository_Factory create(Provider<Context> contextProvider) {
    return new AnalyticsEventRepository_Factory(contextProvider);
  }

  public static AnalyticsEventRepository newInstance(Context context) {
    return new AnalyticsEventRepository(context);
  }
}
