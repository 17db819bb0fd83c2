package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, because this binding is not
   * nullable.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtpViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * A single shared stateless instance is built lazily on the first create() call.
   */
  private static final class InstanceHolder {
    private static final OtpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
