package com.peldenia.android_apps.keeper.options;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Must match SettingsViewModel's real name. Moving or renaming the class without updating this
 * breaks the key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public abstract class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Fully qualified name of the view model used as a lazy map key.
  public static String className = "com.peldenia.android_apps.keeper.options.SettingsViewModel";
}
