/*
 * Holds a folder uid, shared folder uid and revision together.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderSharedFoldersRemovedServerObject(
    val folderUid: String,
    val sharedFolderUid: String,
    val revision: Long
)
