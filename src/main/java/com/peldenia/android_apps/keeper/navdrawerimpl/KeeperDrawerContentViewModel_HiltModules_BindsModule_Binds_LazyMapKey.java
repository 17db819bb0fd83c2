/*
 * Holds the fully qualified name of KeeperDrawerContentViewModel as a string, used as the lazy map
 * key for its binds module.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class KeeperDrawerContentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    public static String viewModelClassName = "com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel";
}
