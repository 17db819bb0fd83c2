/*
 * Carries the values the permissions screen feeds into KeeperRecordIcon.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

data class SharedFolderRecordPermissionsIconState(
    val iconFetcherData: Any,
    val defaultRecordRowIconResId: Int,
    val recordColor: String?
)
