/*
 * Holds the fully qualified name of SharedServiceViewModel as the string key of its lazily keyed
 * view model map binding.
 */
package com.peldenia.android_apps.keeper.common.sharedservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SharedServiceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.common.sharedservice.SharedServiceViewModel";
}
