/*
 * Pairs a folder uid with a shared folder uid, without revision.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderSharedFoldersRemovedVo(
    val folderUid: String,
    val sharedFolderUid: String,
)
