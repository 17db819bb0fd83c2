/*
 * Dagger factory for GuavaPerformanceHelper, whose constructor takes no arguments.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class GuavaPerformanceHelper_Factory implements Factory<GuavaPerformanceHelper> {
  @Override
  public GuavaPerformanceHelper get() {
    return newInstance();
  }

  public static GuavaPerformanceHelper_Factory create() {
    // Returns the lazily created shared factory. Each get() call still constructs a new
    // GuavaPerformanceHelper.
    return InstanceHolder.INSTANCE;
  }

  public static GuavaPerformanceHelper newInstance() {
    return new GuavaPerformanceHelper();
  }

  private static final class InstanceHolder {
    private static final GuavaPerformanceHelper_Factory INSTANCE = new GuavaPerformanceHelper_Factory();
  }
}
