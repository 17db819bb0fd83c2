/*
 * Holds a shared folder UID, an optional folder UID, a record UID and a revision.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class SharedFolderFolderRecordRemovedServerObject(
        val sharedFolderUid: String,
        val folderUid: String?,
        val recordUid: String,
        val revision: Long
)
