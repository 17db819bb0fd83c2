/*
 * Builds WebauthnHelper objects with the no-argument constructor. The factory itself is one shared
 * instance, created lazily through a holder class.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.domain;

import dagger.internal.Factory;

public final class WebauthnHelper_Factory implements Factory<WebauthnHelper> {
  @Override
  public WebauthnHelper get() {
    return newInstance();
  }

  public static WebauthnHelper_Factory create() {
    // The holder class is loaded, and INSTANCE created, only when create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static WebauthnHelper newInstance() {
    // Each call makes a new WebauthnHelper.
    return new WebauthnHelper();
  }

  private static final class InstanceHolder {
    private static final WebauthnHelper_Factory INSTANCE = new WebauthnHelper_Factory();
  }
}
