/*
 * Holds the fully qualified AddUsersViewModel name that backs the lazy class key of the
 * binds-module map entry.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AddUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * IdentifierNameString lets code shrinkers rewrite this string if the class is renamed.
   */
  public static String className = "com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersViewModel";
}
