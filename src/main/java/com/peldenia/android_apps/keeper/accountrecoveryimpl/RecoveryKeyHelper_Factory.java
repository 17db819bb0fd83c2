/*
 * Creates RecoveryKeyHelper instances, which need no dependencies, through one shared stateless
 * factory. get() and newInstance() both return a fresh helper on each call.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.Factory;

public final class RecoveryKeyHelper_Factory implements Factory<RecoveryKeyHelper> {
  @Override
  public RecoveryKeyHelper get() {
    return newInstance();
  }

  public static RecoveryKeyHelper_Factory create() {
    // Returns the one lazily created factory, which is safe to share because it has no state.
    return InstanceHolder.INSTANCE;
  }

  public static RecoveryKeyHelper newInstance() {
    return new RecoveryKeyHelper();
  }

  private static final class InstanceHolder {
    private static final RecoveryKeyHelper_Factory INSTANCE = new RecoveryKeyHelper_Factory();
  }
}
