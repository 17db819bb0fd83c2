/*
 * Holds RecentActivityViewModel's fully qualified name as the lazy map key for the binds-module
 * entry.
 */
package com.peldenia.android_apps.keeper.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RecentActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.account.RecentActivityViewModel";
}
