/*
 * Exposes KeyModule.provide as a Factory of String, and create returns one shared stateless
 * instance.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so the key handed out is
    // never null.
    return Preconditions.checkNotNullFromProvides(CreatePaymentCardViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single instance lazily on first use of create, and class
   * initialization makes that creation thread safe.
   */
  private static final class InstanceHolder {
    private static final CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePaymentCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
