/*
 * Holds the qualified class name of LoginSharedViewModel, the lazy map key string for its
 * BindsModule entry.
 */
package com.peldenia.android_apps.keeper.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class LoginSharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyMapKey = "com.peldenia.android_apps.keeper.login.LoginSharedViewModel";
}
