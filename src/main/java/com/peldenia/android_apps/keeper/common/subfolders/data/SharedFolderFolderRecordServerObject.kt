package com.peldenia.android_apps.keeper.common.subfolders.data

/**
 * Its folderUid is nullable like the public record types.
 */
data class SharedFolderFolderRecordServerObject(
    val sharedFolderUid: String,
    val folderUid: String?,
    val recordUid: String,
    val revision: Long
)
