/*
 * Produces BiPushMessageParser objects, which need no dependencies, through one shared factory
 * that holds no state.
 */
package com.peldenia.android_apps.keeper.common.messaging;

import dagger.internal.Factory;

public final class BiPushMessageParser_Factory implements Factory<BiPushMessageParser> {
  @Override
  public BiPushMessageParser get() {
    return newInstance();
  }

  public static BiPushMessageParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BiPushMessageParser newInstance() {
    return new BiPushMessageParser();
  }

  /**
   * The holder class delays building the shared factory until create() first runs. JVM class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final BiPushMessageParser_Factory INSTANCE = new BiPushMessageParser_Factory();
  }
}
