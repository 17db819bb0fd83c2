/*
 * Supplies RecordTotpStateManager objects, which need no dependencies, through one shared factory
 * instance.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation;

import dagger.internal.Factory;

public final class RecordTotpStateManager_Factory implements Factory<RecordTotpStateManager> {
  @Override
  public RecordTotpStateManager get() {
    return newInstance();
  }

  public static RecordTotpStateManager_Factory create() {
    // The holder class is initialized on first use, so the shared factory is created lazily and
    // once; each get() still returns a new manager.
    return InstanceHolder.INSTANCE;
  }

  public static RecordTotpStateManager newInstance() {
    return new RecordTotpStateManager();
  }

  private static final class InstanceHolder {
    private static final RecordTotpStateManager_Factory INSTANCE = new RecordTotpStateManager_Factory();
  }
}
