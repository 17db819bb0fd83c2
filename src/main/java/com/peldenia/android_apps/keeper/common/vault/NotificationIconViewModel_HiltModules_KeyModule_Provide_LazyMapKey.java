/*
 * Holds NotificationIconViewModel's fully qualified name as the string for its lazy class key.
 */
package com.peldenia.android_apps.keeper.common.vault;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class NotificationIconViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to the class's real name, or the key will not match.
   */
  public static String classKeyName = "com.peldenia.android_apps.keeper.common.vault.NotificationIconViewModel";
}
