/*
 * Screen state: canChangePermissions enables both switches; canEdit and canShare set whether each
 * is on.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

data class SharedFolderRecordPermissionsUiState(
    val title: String,
    val subtitle: String,
    val iconState: SharedFolderRecordPermissionsIconState?,
    val canChangePermissions: Boolean,
    val canEdit: Boolean,
    val canShare: Boolean
)
