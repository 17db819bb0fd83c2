package com.peldenia.android_apps.keeper.importerimpl.credentialmgr;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Holds the fully qualified view model class name used as the lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class CredentialManagerImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Has to match the binds module's key string, or the view model lookup fails.
   */
  public static String className = "com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportViewModel";
}
