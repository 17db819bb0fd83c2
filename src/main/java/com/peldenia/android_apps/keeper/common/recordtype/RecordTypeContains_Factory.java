/*
 * Supplies RecordTypeContains to Dagger. It needs no dependencies, so one shared factory serves
 * all callers while get constructs a new object per call.
 */
package com.peldenia.android_apps.keeper.common.recordtype;

import dagger.internal.Factory;

public final class RecordTypeContains_Factory implements Factory<RecordTypeContains> {
  @Override
  public RecordTypeContains get() {
    return newInstance();
  }

  public static RecordTypeContains_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecordTypeContains newInstance() {
    return new RecordTypeContains();
  }

  /**
   * Initialized once, on the first call to create, by class initialization.
   */
  private static final class InstanceHolder {
    private static final RecordTypeContains_Factory INSTANCE = new RecordTypeContains_Factory();
  }
}
