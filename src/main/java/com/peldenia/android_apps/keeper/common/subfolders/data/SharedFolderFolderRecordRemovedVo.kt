/*
 * Holds shared folder, optional subfolder, record and revision for a removal.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class SharedFolderFolderRecordRemovedVo(
    val sharedFolderUid: String,
    val folderUid: String?,
    val recordUid: String,
    val revision: Long
)
