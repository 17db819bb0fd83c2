/*
 * Exposes KeyModule.provide as a Dagger Factory of String; get() and the static provide() both
 * pass its result through a non-null check.
 */
package com.peldenia.android_apps.keeper.options.recordtypes.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SortRecordTypesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so every caller
   * shares one factory.
   */
  private static final class InstanceHolder {
    private static final SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SortRecordTypesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
