package com.peldenia.android_apps.keeper.importerimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Holds the fully qualified view model class name used as the lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class PasswordImportLauncherViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the binds key string exactly, or the view model is not found in the map.
   */
  public static String className = "com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel";
}
