/*
 * Dagger factory for DefaultPasskeyFieldHelperProvider, whose constructor needs no dependencies.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class DefaultPasskeyFieldHelperProvider_Factory implements Factory<DefaultPasskeyFieldHelperProvider> {
  @Override
  public DefaultPasskeyFieldHelperProvider get() {
    return newInstance();
  }

  public static DefaultPasskeyFieldHelperProvider_Factory create() {
    // The factory object is shared, but each get() creates a new
    // DefaultPasskeyFieldHelperProvider.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultPasskeyFieldHelperProvider newInstance() {
    return new DefaultPasskeyFieldHelperProvider();
  }

  private static final class InstanceHolder {
    private static final DefaultPasskeyFieldHelperProvider_Factory INSTANCE = new DefaultPasskeyFieldHelperProvider_Factory();
  }
}
