/*
 * Declares the hook through which a Dagger component fills a FolderSettingsFragment's injected
 * members.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation;

/**
 * Injector for FolderSettingsFragment.
 */
public interface FolderSettingsFragment_GeneratedInjector {
  void injectFolderSettingsFragment(FolderSettingsFragment folderSettingsFragment);
}
