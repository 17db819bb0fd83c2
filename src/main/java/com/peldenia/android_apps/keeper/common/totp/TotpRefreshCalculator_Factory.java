/*
 * Dagger factory that returns a new TotpRefreshCalculator on every get(), while create() always
 * hands back the single factory instance initialised on first use of its holder class.
 */
package com.peldenia.android_apps.keeper.common.totp;

import dagger.internal.Factory;

public final class TotpRefreshCalculator_Factory implements Factory<TotpRefreshCalculator> {
  @Override
  public TotpRefreshCalculator get() {
    return newInstance();
  }

  public static TotpRefreshCalculator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TotpRefreshCalculator newInstance() {
    return new TotpRefreshCalculator();
  }

  private static final class InstanceHolder {
    private static final TotpRefreshCalculator_Factory INSTANCE = new TotpRefreshCalculator_Factory();
  }
}
