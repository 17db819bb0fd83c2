/*
 * Supplies the key string from KeyModule.provide through a single shared factory instance and
 * rejects a null result.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so get() never returns
    // null.
    return Preconditions.checkNotNullFromProvides(KeeperDrawerContentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only on the first create() call, which builds the single
   * instance that every later call returns.
   */
  private static final class InstanceHolder {
    private static final KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KeeperDrawerContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
