/*
 * Keeps FolderSettingsViewModel's fully qualified class name as a string, the lazy key of its
 * key-module entry.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class FolderSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel";
}
