/*
 * Holds the ParseDeepLinkViewModel class name behind the lazy class key of the key-set entry.
 */
package com.peldenia.android_apps.keeper.deeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ParseDeepLinkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the map binding's name so both entries name the same class.
   */
  public static String className = "com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel";
}
