/*
 * Holds the fully qualified name of SettingsActivityViewModel as a string, used as the lazy map
 * key for its key module.
 */
package com.peldenia.android_apps.keeper.options;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SettingsActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    public static String viewModelClassName = "com.peldenia.android_apps.keeper.options.SettingsActivityViewModel";
}
