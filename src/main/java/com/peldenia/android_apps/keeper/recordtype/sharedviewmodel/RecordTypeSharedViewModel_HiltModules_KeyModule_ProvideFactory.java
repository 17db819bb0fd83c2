/*
 * Supplies the view model's class-name string from KeyModule as an injectable value, through one
 * shared factory instance.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // that method returns a constant string, so the check passes.
    return Preconditions.checkNotNullFromProvides(RecordTypeSharedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordTypeSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
