/*
 * Holds the folder path, which is null for the root, and its icon kind.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

data class RecordDetailLocationFieldState(
    val folderPath: String?,
    val iconType: FolderLocationIconType,
)
