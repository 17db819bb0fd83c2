/*
 * Holds one user_folder_shared_folder row. folderUid is nullable to match the column that the
 * migration fills with NULL for empty uids.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

data class UserFolderSharedFolderDbRecord(
    val sharedFolderUid: String,
    val folderUid: String?,
    val revision: Long,
) {
    companion object {
        val EMPTY = UserFolderSharedFolderDbRecord("empty", "empty", -1)

    }
}
