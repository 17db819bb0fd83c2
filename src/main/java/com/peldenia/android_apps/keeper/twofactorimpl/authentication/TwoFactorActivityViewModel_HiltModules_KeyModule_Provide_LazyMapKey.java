/*
 * Holds the same fully qualified TwoFactorActivityViewModel name as a string key, here for the
 * key-module entry; it must match the class's real location.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class TwoFactorActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel";
}
