package com.peldenia.android_apps.keeper.common.database.room.data

/**
 * Link between a Keeper Drive folder and a record for a given user.
 */
data class DbDriveFolderRecord(
    val id: Int = 0,
    val folderUid: String?,
    val recordUid: String,
    val userId: Int
)
