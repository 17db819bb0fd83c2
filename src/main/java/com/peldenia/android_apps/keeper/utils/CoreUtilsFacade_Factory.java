/*
 * Dagger factory for CoreUtilsFacade, which takes no dependencies. create() always returns one
 * shared factory from a lazily loaded holder class, while get() and newInstance() build a new
 * facade on each call.
 */
package com.peldenia.android_apps.keeper.utils;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreUtilsFacade_Factory implements Factory<CoreUtilsFacade> {
  @Override
  public CoreUtilsFacade get() {
    return newInstance();
  }

  public static CoreUtilsFacade_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoreUtilsFacade newInstance() {
    return new CoreUtilsFacade();
  }

  private static final class InstanceHolder {
    private static final CoreUtilsFacade_Factory INSTANCE = new CoreUtilsFacade_Factory();
  }
}
