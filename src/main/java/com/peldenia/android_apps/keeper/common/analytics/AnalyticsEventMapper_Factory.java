/*
 * Supplies mappers for injection. create() hands back one shared factory, and every get() or
 * newInstance() call builds a new AnalyticsEventMapper.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import dagger.internal.Factory;

public final class AnalyticsEventMapper_Factory implements Factory<AnalyticsEventMapper> {
  private static final AnalyticsEventMapper_Factory INSTANCE =
      new AnalyticsEventMapper_Factory();

  @Override
  public AnalyticsEventMapper get() {
    return newInstance();
  }

  public static AnalyticsEventMapper_Factory create() {
    return INSTANCE;
  }

  public static AnalyticsEventMapper newInstance() {
    return new AnalyticsEventMapper();
  }
}
