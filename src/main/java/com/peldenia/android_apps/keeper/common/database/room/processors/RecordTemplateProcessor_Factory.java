/*
 * Supplies RecordTemplateProcessor objects to Dagger. With no dependencies, a single lazily
 * created factory is shared, and get() builds a new processor on each call.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors;

import dagger.internal.Factory;

public final class RecordTemplateProcessor_Factory implements Factory<RecordTemplateProcessor> {
  @Override
  public RecordTemplateProcessor get() {
    return newInstance();
  }

  public static RecordTemplateProcessor_Factory create() {
    // Every call returns the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static RecordTemplateProcessor newInstance() {
    return new RecordTemplateProcessor();
  }

  private static final class InstanceHolder {
    private static final RecordTemplateProcessor_Factory INSTANCE = new RecordTemplateProcessor_Factory();
  }
}
