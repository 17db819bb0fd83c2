/*
 * Provides KeyModule's class-name string through a Factory. One shared instance is returned by
 * create, and each get() calls the module method.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module method returns null, instead of passing null into the
    // set.
    return Preconditions.checkNotNullFromProvides(PaymentCardScannerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first call to create, which creates the single instance
   * then; the factory has no state.
   */
  private static final class InstanceHolder {
    private static final PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentCardScannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
