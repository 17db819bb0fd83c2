/*
 * Holds the fully qualified AddUsersViewModel name that backs the lazy class key of the key-set
 * entry.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AddUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * IdentifierNameString lets code shrinkers rewrite this string along with a class rename.
   */
  public static String className = "com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersViewModel";
}
