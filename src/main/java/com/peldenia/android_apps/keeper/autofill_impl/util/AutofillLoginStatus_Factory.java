/*
 * Supplies AutofillLoginStatus instances for dependency injection; it has no dependencies, so one
 * shared factory is enough.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util;

import dagger.internal.Factory;

public final class AutofillLoginStatus_Factory implements Factory<AutofillLoginStatus> {
  @Override
  public AutofillLoginStatus get() {
    // Each call builds a fresh AutofillLoginStatus.
    return newInstance();
  }

  public static AutofillLoginStatus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutofillLoginStatus newInstance() {
    return new AutofillLoginStatus();
  }

  /**
   * The holder class is initialized on the first call to create, which makes the single factory
   * instance lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final AutofillLoginStatus_Factory INSTANCE = new AutofillLoginStatus_Factory();
  }
}
