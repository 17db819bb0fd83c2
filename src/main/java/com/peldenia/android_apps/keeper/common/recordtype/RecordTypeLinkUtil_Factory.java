/*
 * Supplies RecordTypeLinkUtil to Dagger. It needs no dependencies, so one shared factory serves
 * all callers while get constructs a new object per call.
 */
package com.peldenia.android_apps.keeper.common.recordtype;

import dagger.internal.Factory;

public final class RecordTypeLinkUtil_Factory implements Factory<RecordTypeLinkUtil> {
  @Override
  public RecordTypeLinkUtil get() {
    return newInstance();
  }

  public static RecordTypeLinkUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecordTypeLinkUtil newInstance() {
    return new RecordTypeLinkUtil();
  }

  /**
   * Initialized once, on the first call to create, by class initialization.
   */
  private static final class InstanceHolder {
    private static final RecordTypeLinkUtil_Factory INSTANCE = new RecordTypeLinkUtil_Factory();
  }
}
