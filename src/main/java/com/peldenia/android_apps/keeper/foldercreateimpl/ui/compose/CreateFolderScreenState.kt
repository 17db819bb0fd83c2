/*
 * Gathers every value the folder-creation screen shows into one immutable data class that is
 * compared and copied by value.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState

/**
 * By default the name is empty, the location is Root, and there is no legacy option, no progress
 * and no dialog.
 */
internal data class CreateFolderScreenState(
    val folderName: String = "",
    val folderLocationFieldState: FolderLocationFieldState = FolderLocationFieldState(),
    val legacyFolderOptionState: LegacyFolderOptionState? = null,
    val showProgress: Boolean = false,
    val errorDialogState: ErrorTypeDialogState? = null,
    val unrecoverableErrorDialogState: ErrorTypeDialogState? = null
)
