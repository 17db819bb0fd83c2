package com.peldenia.android_apps.keeper.common.database.room.data

/** Same as [DbDriveFolderAccessCompositeKey] but includes the `inherited` flag. */
data class DbDriveFolderAccessInheritedByCompositeKey(
    val folderUid: String,
    val accessType: Int,
    val accessTypeUid: String,
    val inherited: Boolean
)
