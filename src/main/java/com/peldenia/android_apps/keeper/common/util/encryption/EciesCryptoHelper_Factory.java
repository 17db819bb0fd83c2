/*
 * Dagger factory that builds a new EciesCryptoHelper on every get() call, while the factory itself
 * is one shared instance created on first use.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import dagger.internal.Factory;

public final class EciesCryptoHelper_Factory implements Factory<EciesCryptoHelper> {
  @Override
  public EciesCryptoHelper get() {
    return newInstance();
  }

  public static EciesCryptoHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EciesCryptoHelper newInstance() {
    return new EciesCryptoHelper();
  }

  private static final class InstanceHolder {
    private static final EciesCryptoHelper_Factory INSTANCE = new EciesCryptoHelper_Factory();
  }
}
