/*
 * Holds SharedSyncViewModel's fully qualified name, which stands for the lazy class key used by
 * its binds module.
 */
package com.peldenia.android_apps.keeper.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SharedSyncViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.peldenia.android_apps.keeper.common.SharedSyncViewModel";
}
