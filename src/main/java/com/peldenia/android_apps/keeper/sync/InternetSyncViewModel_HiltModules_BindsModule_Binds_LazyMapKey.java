/*
 * Supplies the sync view model's fully qualified class name as a static string key, with no
 * instances.
 */
package com.peldenia.android_apps.keeper.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class InternetSyncViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The string must match the view model's real package and class name.
   */
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.sync.InternetSyncViewModel";
}
