/*
 * Dagger factory that creates a new OtpUriParser on every get(), while create() always returns the
 * one factory held lazily by the nested holder class.
 */
package com.peldenia.android_apps.keeper.common.totp;

import dagger.internal.Factory;

public final class OtpUriParser_Factory implements Factory<OtpUriParser> {
  @Override
  public OtpUriParser get() {
    return newInstance();
  }

  public static OtpUriParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtpUriParser newInstance() {
    return new OtpUriParser();
  }

  private static final class InstanceHolder {
    private static final OtpUriParser_Factory INSTANCE = new OtpUriParser_Factory();
  }
}
