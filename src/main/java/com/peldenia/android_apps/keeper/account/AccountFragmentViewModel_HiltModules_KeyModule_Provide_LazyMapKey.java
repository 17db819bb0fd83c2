/*
 * Holds AccountFragmentViewModel's fully qualified name as the lazy map key for the key-module
 * entry.
 */
package com.peldenia.android_apps.keeper.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class AccountFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.account.AccountFragmentViewModel";
}
