/*
 * Supplies DigitalAssetLinkDataResponseMapper objects, which need no dependencies. One shared
 * factory object serves every caller of create, while get() still builds a new mapper each time.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl;

import dagger.internal.Factory;

public final class DigitalAssetLinkDataResponseMapper_Factory implements Factory<DigitalAssetLinkDataResponseMapper> {
  @Override
  public DigitalAssetLinkDataResponseMapper get() {
    return newInstance();
  }

  public static DigitalAssetLinkDataResponseMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DigitalAssetLinkDataResponseMapper newInstance() {
    return new DigitalAssetLinkDataResponseMapper();
  }

  /**
   * This class is initialized once, on first access to INSTANCE from create().
   */
  private static final class InstanceHolder {
    private static final DigitalAssetLinkDataResponseMapper_Factory INSTANCE = new DigitalAssetLinkDataResponseMapper_Factory();
  }
}
