/*
 * Dagger factory for the string key contributed by the view model's KeyModule. Only one instance
 * is ever needed, since the factory holds no state, so create hands back a lazily built singleton
 * and get forwards to the static provide.
 */
package com.peldenia.android_apps.keeper.sharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is only loaded on first use, which gives lazy, thread-safe creation
    // of the single instance without locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, instead of letting a null key reach the
    // multibound set.
    return Preconditions.checkNotNullFromProvides(EditSharedWithPermissionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditSharedWithPermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
