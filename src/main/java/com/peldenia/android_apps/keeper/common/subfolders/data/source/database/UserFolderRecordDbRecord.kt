package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

data class UserFolderRecordDbRecord(
        /*
         The root user folder has uid set to `root`
          */
        val folderUid: String,
        val recordUid: String,
        val revision: Long,
) {
    /**
     * folder_uid is NOT NULL in the table, so records directly under the root carry this fixed uid
     * instead of null.
     */
    fun isInRootFolder() = folderUid == root_user_folder_uid

    companion object {
        const val root_user_folder_uid = "root"

        val EMPTY = UserFolderRecordDbRecord("empty", "empty", -1)

    }
}
