package com.peldenia.android_apps.keeper.importerimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Holds the fully qualified view model class name used as the lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class PasswordImportLauncherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name; IdentifierNameString lets the shrinker
   * rewrite it when the class is renamed.
   */
  public static String className = "com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherViewModel";
}
