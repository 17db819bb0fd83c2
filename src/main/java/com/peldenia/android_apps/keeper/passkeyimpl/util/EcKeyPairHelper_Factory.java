/*
 * Dagger factory for EcKeyPairHelper, which is built without any dependencies.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class EcKeyPairHelper_Factory implements Factory<EcKeyPairHelper> {
  @Override
  public EcKeyPairHelper get() {
    return newInstance();
  }

  public static EcKeyPairHelper_Factory create() {
    // One shared factory, but every get() yields a new EcKeyPairHelper.
    return InstanceHolder.INSTANCE;
  }

  public static EcKeyPairHelper newInstance() {
    return new EcKeyPairHelper();
  }

  private static final class InstanceHolder {
    private static final EcKeyPairHelper_Factory INSTANCE = new EcKeyPairHelper_Factory();
  }
}
