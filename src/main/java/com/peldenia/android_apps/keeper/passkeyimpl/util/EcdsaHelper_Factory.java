/*
 * Dagger factory for EcdsaHelper, which has a no-argument constructor.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class EcdsaHelper_Factory implements Factory<EcdsaHelper> {
  @Override
  public EcdsaHelper get() {
    return newInstance();
  }

  public static EcdsaHelper_Factory create() {
    // The same factory object every time. Instances from get() are not shared.
    return InstanceHolder.INSTANCE;
  }

  public static EcdsaHelper newInstance() {
    return new EcdsaHelper();
  }

  private static final class InstanceHolder {
    private static final EcdsaHelper_Factory INSTANCE = new EcdsaHelper_Factory();
  }
}
