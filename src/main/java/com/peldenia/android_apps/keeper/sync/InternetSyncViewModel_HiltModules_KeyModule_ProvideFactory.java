/*
 * Serves the view model key string from KeyModule.provide as a Dagger Factory. create returns one
 * shared instance that the holder class builds on first access, and provide rejects a null result
 * through checkNotNullFromProvides.
 */
package com.peldenia.android_apps.keeper.sync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InternetSyncViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InternetSyncViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
