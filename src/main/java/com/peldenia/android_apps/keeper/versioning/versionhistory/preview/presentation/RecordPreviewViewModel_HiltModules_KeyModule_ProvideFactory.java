/*
 * Supplies KeyModule's class-name string to Dagger as a Factory<String>. get() and the static
 * provide() both return KeyModule.provide() after a null check, and create() hands out one shared
 * instance.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecordPreviewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the shared factory until create() first touches it, relying
   * on the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
