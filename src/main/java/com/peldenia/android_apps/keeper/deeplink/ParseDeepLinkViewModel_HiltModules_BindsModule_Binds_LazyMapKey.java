/*
 * Holds the fully qualified ParseDeepLinkViewModel class name behind the lazy class key of the
 * ViewModel-map binding.
 */
package com.peldenia.android_apps.keeper.deeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class ParseDeepLinkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to the class's real package path, or the key no longer names
   * ParseDeepLinkViewModel.
   */
  public static String className = "com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkViewModel";
}
