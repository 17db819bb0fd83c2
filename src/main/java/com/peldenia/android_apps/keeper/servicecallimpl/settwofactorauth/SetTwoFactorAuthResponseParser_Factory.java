/*
 * Supplies SetTwoFactorAuthResponseParser objects for Dagger; the parser needs no dependencies, so
 * one factory object is shared while get() builds a new parser each call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth;

import dagger.internal.Factory;

public final class SetTwoFactorAuthResponseParser_Factory implements Factory<SetTwoFactorAuthResponseParser> {
  @Override
  public SetTwoFactorAuthResponseParser get() {
    return newInstance();
  }

  public static SetTwoFactorAuthResponseParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetTwoFactorAuthResponseParser newInstance() {
    return new SetTwoFactorAuthResponseParser();
  }

  /**
   * The JVM initializes this holder class when create() first touches it, which makes the shared
   * factory lazy and one-time.
   */
  private static final class InstanceHolder {
    private static final SetTwoFactorAuthResponseParser_Factory INSTANCE = new SetTwoFactorAuthResponseParser_Factory();
  }
}
