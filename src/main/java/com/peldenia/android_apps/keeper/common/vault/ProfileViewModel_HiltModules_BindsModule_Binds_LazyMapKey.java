/*
 * Holds the fully qualified ProfileViewModel class name behind the lazy class key of the
 * ViewModel-map binding.
 */
package com.peldenia.android_apps.keeper.common.vault;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to the class's real package path, or the key no longer names ProfileViewModel.
   */
  public static String className = "com.peldenia.android_apps.keeper.common.vault.ProfileViewModel";
}
