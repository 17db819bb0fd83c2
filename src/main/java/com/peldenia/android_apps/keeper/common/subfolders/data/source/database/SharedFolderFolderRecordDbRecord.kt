/*
 * Links a record to a folder within a shared folder, with a revision.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

data class SharedFolderFolderRecordDbRecord(
    val sharedFolderUid: String,
    val folderUid: String,
    val recordUid: String,
    val revision: Long
) {

    companion object {
        val EMPTY = SharedFolderFolderRecordDbRecord(
            "empty",
            "empty",
            "empty",
            -1L
        )
    }

    /**
     * True when folderUid equals the shared folder's own uid, for example when both are "A".
     */
    val isInRoot get() = sharedFolderUid == folderUid
}
