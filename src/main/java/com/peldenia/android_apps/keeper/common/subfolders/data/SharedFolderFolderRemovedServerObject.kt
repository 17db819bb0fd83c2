/*
 * Holds a folder removed from a shared folder, with optional parent.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class SharedFolderFolderRemovedServerObject(
    val sharedFolderUid: String,
    val folderUid: String,
    val parentUid: String?
)
