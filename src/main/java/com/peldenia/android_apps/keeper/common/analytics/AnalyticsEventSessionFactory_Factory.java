/*
 * Builds AnalyticsEventSessionFactory instances for Dagger. create wraps a Context provider, and
 * each get call asks that provider for a Context and hands it to newInstance, which calls the
 * constructor. No scope is recorded, so two get calls yield two distinct instances.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsEventSessionFactory_Factory implements Factory<AnalyticsEventSessionFactory> {
  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so callers must go through create.
   */
  private AnalyticsEventSessionFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsEventSessionFactory get() {
    return newInstance(contextProvider.get());
  }

  public static AnalyticsEventSessionFactory_Factory create(Provider<Context> contextProvider) {
    return new AnalyticsEventSessionFactory_Factory(contextProvider);
  }

  public static AnalyticsEventSessionFactory newInstance(
      android.content.Context context) {
    return new AnalyticsEventSessionFactory(context);
  }
}
