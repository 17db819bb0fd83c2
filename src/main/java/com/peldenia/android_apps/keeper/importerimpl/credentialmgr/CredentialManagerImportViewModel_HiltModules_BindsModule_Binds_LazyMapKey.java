package com.peldenia.android_apps.keeper.importerimpl.credentialmgr;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Holds the fully qualified view model class name used as the lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class CredentialManagerImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Has to stay the exact fully qualified view model name; IdentifierNameString lets the shrinker
   * update it on rename.
   */
  public static String className = "com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel";
}
