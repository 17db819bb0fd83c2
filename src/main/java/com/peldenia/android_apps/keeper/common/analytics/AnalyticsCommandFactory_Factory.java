/*
 * Dagger factory for the argument-free AnalyticsCommandFactory. Each get call builds a new
 * instance.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import dagger.internal.Factory;

public final class AnalyticsCommandFactory_Factory implements Factory<AnalyticsCommandFactory> {
  @Override
  public AnalyticsCommandFactory get() {
    return newInstance();
  }

  public static AnalyticsCommandFactory_Factory create() {
    // The factory holds no state, so create returns one shared instance, which the holder class
    // builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsCommandFactory newInstance() {
    return new AnalyticsCommandFactory();
  }

  private static final class InstanceHolder {
    private static final AnalyticsCommandFactory_Factory INSTANCE = new AnalyticsCommandFactory_Factory();
  }
}
