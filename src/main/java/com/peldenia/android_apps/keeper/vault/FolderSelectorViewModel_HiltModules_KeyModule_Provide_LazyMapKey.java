/*
 * Names FolderSelectorViewModel for the key module's lazy map key; IdentifierNameString lets
 * shrinkers rewrite the string if the class is renamed.
 */
package com.peldenia.android_apps.keeper.vault;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class FolderSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.vault.FolderSelectorViewModel";
}
