/*
 * Dagger factory for IconFetcherDataHelper, which is built with no injected dependencies.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import dagger.internal.Factory;

public final class IconFetcherDataHelper_Factory implements Factory<IconFetcherDataHelper> {
  @Override
  public IconFetcherDataHelper get() {
    return newInstance();
  }

  public static IconFetcherDataHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Every call, including each get(), returns a new IconFetcherDataHelper, so none is shared.
   */
  public static IconFetcherDataHelper newInstance() {
    return new IconFetcherDataHelper();
  }

  private static final class InstanceHolder {
    private static final IconFetcherDataHelper_Factory INSTANCE = new IconFetcherDataHelper_Factory();
  }
}
