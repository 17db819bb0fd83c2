/*
 * Key made of a folder uid, an access type and an access-type uid, compared by value.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DriveFolderAccessCompositeKeyVo(
    val folderUid: String,
    val accessType: Int,
    val accessTypeUid: String
)
