/*
 * Dagger factory that returns a new DatabaseFacade on every get(), while the factory itself is a
 * single shared instance.
 */
package com.peldenia.android_apps.keeper.common.database;

import dagger.internal.Factory;

/**
 * Use this factory to create instances of {@link DatabaseFacade}
 */
@SuppressWarnings("unchecked")
public final class DatabaseFacade_Factory implements Factory<DatabaseFacade> {

  @Override
  public DatabaseFacade get() {
    return newInstance();
  }

  public static DatabaseFacade_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseFacade newInstance() {
    return new DatabaseFacade();
  }

  /**
   * The nested holder class is initialized on the first create() call, so INSTANCE is built once
   * without explicit locking.
   */
  private static final class InstanceHolder {

    private static final DatabaseFacade_Factory INSTANCE = new DatabaseFacade_Factory();
  }
}
