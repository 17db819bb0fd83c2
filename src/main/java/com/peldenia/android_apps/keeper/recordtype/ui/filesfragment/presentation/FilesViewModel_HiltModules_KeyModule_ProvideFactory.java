/*
 * Supplies the FilesViewModel key string to Dagger through one shared factory instance, which the
 * holder class creates on the first call to create.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide returns null, this throws instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(FilesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
