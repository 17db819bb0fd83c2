/*
 * Holds the fully qualified EditSharedWithPermissionsViewModel name that backs the binds-module
 * lazy class key.
 */
package com.peldenia.android_apps.keeper.sharing;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class EditSharedWithPermissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * IdentifierNameString lets shrinkers update this string on renaming.
   */
  public static String className = "com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel";
}
