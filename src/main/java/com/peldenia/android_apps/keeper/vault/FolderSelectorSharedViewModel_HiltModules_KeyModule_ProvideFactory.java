/*
 * Exposes KeyModule.provide as a Dagger factory: one shared factory instance lives in
 * InstanceHolder, and each get returns the view model's class-name key after
 * checkNotNullFromProvides confirms it is not null.
 */
package com.peldenia.android_apps.keeper.vault;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FolderSelectorSharedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FolderSelectorSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
