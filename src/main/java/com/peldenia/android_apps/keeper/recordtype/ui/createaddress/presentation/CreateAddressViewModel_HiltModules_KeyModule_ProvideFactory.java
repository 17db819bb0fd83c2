/*
 * Exposes KeyModule.provide as a Factory of String, and create always returns one shared instance
 * because the factory holds no state.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so anyone asking for the
    // key always receives a non-null string.
    return Preconditions.checkNotNullFromProvides(CreateAddressViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the single instance until create first reads it, and class
   * initialization makes that creation thread safe.
   */
  private static final class InstanceHolder {
    private static final CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
