/*
 * Dagger factory for PasskeyPrivateKeyHelper, whose constructor needs nothing injected.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class PasskeyPrivateKeyHelper_Factory implements Factory<PasskeyPrivateKeyHelper> {
  @Override
  public PasskeyPrivateKeyHelper get() {
    return newInstance();
  }

  public static PasskeyPrivateKeyHelper_Factory create() {
    // The factory is a single shared object, but each get() makes a new PasskeyPrivateKeyHelper.
    return InstanceHolder.INSTANCE;
  }

  public static PasskeyPrivateKeyHelper newInstance() {
    return new PasskeyPrivateKeyHelper();
  }

  private static final class InstanceHolder {
    private static final PasskeyPrivateKeyHelper_Factory INSTANCE = new PasskeyPrivateKeyHelper_Factory();
  }
}
