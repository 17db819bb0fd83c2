/*
 * Holds the same class-name string for the KeyModule entry, so both lazy map keys match.
 */
package com.peldenia.android_apps.keeper.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyMapKey = "com.peldenia.android_apps.keeper.login.LoginViewModel";
}
