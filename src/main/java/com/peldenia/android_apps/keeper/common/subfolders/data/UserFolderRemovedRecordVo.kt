/*
 * Identifies a record removed from a user folder by two non-null UIDs.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderRemovedRecordVo (
    val folderUid: String,
    val recordUid: String
)
