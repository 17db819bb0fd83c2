/*
 * Names VaultViewModel for the key module's lazy map key; IdentifierNameString lets shrinkers
 * rewrite the string on rename.
 */
package com.peldenia.android_apps.keeper.vaultimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class VaultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.vaultimpl.VaultViewModel";
}
