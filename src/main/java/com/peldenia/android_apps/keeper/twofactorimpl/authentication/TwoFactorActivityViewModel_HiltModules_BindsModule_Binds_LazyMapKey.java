/*
 * Holds TwoFactorActivityViewModel's fully qualified class name as a string key for its
 * bindings-module entry; keep it matching the class's package and name.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class TwoFactorActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivityViewModel";
}
