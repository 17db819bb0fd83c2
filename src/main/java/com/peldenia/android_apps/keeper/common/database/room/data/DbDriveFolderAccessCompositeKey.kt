/*
 * Identifies one DriveFolderAccess row within a user by its non-user key columns.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DbDriveFolderAccessCompositeKey(
    val folderUid: String,
    val accessType: Int,
    val accessTypeUid: String
)
