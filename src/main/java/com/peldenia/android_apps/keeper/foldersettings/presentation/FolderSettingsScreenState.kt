/*
 * Immutable screen state grouping the shared flag, name, dot and permissions; defaults describe a
 * non-shared folder with an empty name.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

data class FolderSettingsScreenState(
    val isSharedFolder: Boolean = false,
    val folderName: String = "",
    val selectedDot: String = "none",
    val permissions: FolderPermissionsState = FolderPermissionsState(),
    val alertDialogState: InfoIconDialogState? = null
)
