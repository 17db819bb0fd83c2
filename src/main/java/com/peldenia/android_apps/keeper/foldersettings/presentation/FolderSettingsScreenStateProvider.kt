/*
 * Feeds two fixed sample screen states to Compose previews: a shared folder with mixed
 * permissions, then a non-shared folder.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class FolderSettingsScreenStateProvider :
    PreviewParameterProvider<FolderSettingsScreenState> {
    /**
     * A preview using this provider renders once per element; the second leaves permissions and
     * the dialog at their defaults, so every flag is false and alertDialogState is null.
     */
    override val values: Sequence<FolderSettingsScreenState> = sequenceOf(
        FolderSettingsScreenState(
            isSharedFolder = true,
            folderName = "Shared Folder Name",
            selectedDot = "orange",
            permissions = FolderPermissionsState(
                canShareRecord = true,
                canEditRecord = false,
                canManageRecords = true,
                canManageUsers = false
            )
        ),
        FolderSettingsScreenState(
            isSharedFolder = false,
            folderName = "Folder Name",
            selectedDot = "blue"
        )
    )
}
