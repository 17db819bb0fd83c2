/*
 * Supplies AuditDataProcessor objects to Dagger. The processor needs no dependencies, so one
 * shared factory is enough, and each get() builds a new processor.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors;

import dagger.internal.Factory;

public final class AuditDataProcessor_Factory implements Factory<AuditDataProcessor> {
  @Override
  public AuditDataProcessor get() {
    return newInstance();
  }

  public static AuditDataProcessor_Factory create() {
    // The holder class loads on first access, so the single factory is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static AuditDataProcessor newInstance() {
    return new AuditDataProcessor();
  }

  private static final class InstanceHolder {
    private static final AuditDataProcessor_Factory INSTANCE = new AuditDataProcessor_Factory();
  }
}
