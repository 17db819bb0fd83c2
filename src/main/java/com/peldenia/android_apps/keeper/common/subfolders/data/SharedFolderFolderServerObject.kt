package com.peldenia.android_apps.keeper.common.subfolders.data

/**
 * Carries the folder key together with its keyType.
 */
data class SharedFolderFolderServerObject(
    val sharedFolderUid: String,
    val folderUid: String,
    val parentUid: String?,
    val sharedFolderFolderKey: String,
    val keyType: Int,
    val revision: Long,
    val folderType: String,
    val data: String
)
