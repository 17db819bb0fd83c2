/*
 * Supplies RecordTypeFileUtil to Dagger. It needs no dependencies, so one shared factory serves
 * all callers while get constructs a new object per call.
 */
package com.peldenia.android_apps.keeper.common.recordtype;

import dagger.internal.Factory;

public final class RecordTypeFileUtil_Factory implements Factory<RecordTypeFileUtil> {
  @Override
  public RecordTypeFileUtil get() {
    return newInstance();
  }

  public static RecordTypeFileUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecordTypeFileUtil newInstance() {
    return new RecordTypeFileUtil();
  }

  /**
   * Initialized once, on the first call to create, by class initialization.
   */
  private static final class InstanceHolder {
    private static final RecordTypeFileUtil_Factory INSTANCE = new RecordTypeFileUtil_Factory();
  }
}
