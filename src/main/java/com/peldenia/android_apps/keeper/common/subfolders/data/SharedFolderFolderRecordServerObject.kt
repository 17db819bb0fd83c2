package com.peldenia.android_apps.keeper.common.subfolders.data

/**
 * This type is internal, and its folderUid is nullable like the public record types.
 */
internal data class SharedFolderFolderRecordServerObject(
    val sharedFolderUid: String,
    val folderUid: String?,
    val recordUid: String,
    val revision: Long
)
