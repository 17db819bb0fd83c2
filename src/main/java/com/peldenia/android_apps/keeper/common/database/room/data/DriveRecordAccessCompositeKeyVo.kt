/*
 * Key made of a record uid, an access type and an access-type uid, compared by value.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DriveRecordAccessCompositeKeyVo(
    val recordUid: String,
    val accessType: Int,
    val accessTypeUid: String
)
