/*
 * Supplies TypedRecordProcessor objects to Dagger. get() delegates to newInstance(), so the
 * injected path and direct construction give the same result.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors;

import dagger.internal.Factory;

public final class TypedRecordProcessor_Factory implements Factory<TypedRecordProcessor> {
  @Override
  public TypedRecordProcessor get() {
    return newInstance();
  }

  public static TypedRecordProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TypedRecordProcessor newInstance() {
    return new TypedRecordProcessor();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this once, when the holder is first used.
     */
    private static final TypedRecordProcessor_Factory INSTANCE = new TypedRecordProcessor_Factory();
  }
}
