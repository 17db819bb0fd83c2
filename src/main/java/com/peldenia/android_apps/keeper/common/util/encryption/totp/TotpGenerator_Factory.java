/*
 * Supplies TotpGenerator objects through Dagger's Factory interface: create returns one shared
 * factory built lazily by the holder class, while get and newInstance build a new generator each
 * call.
 */
package com.peldenia.android_apps.keeper.common.util.encryption.totp;

import dagger.internal.Factory;

public final class TotpGenerator_Factory implements Factory<TotpGenerator> {
  @Override
  public TotpGenerator get() {
    return newInstance();
  }

  public static TotpGenerator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TotpGenerator newInstance() {
    return new TotpGenerator();
  }

  private static final class InstanceHolder {
    private static final TotpGenerator_Factory INSTANCE = new TotpGenerator_Factory();
  }
}
