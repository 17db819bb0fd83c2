/*
 * Carries one parent-to-child record link for a user: the child uid, its encrypted record key, a
 * revision and a driveRecord flag.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DbRecordLink(
    val userId: Int,
    val parentRecordUid: String,
    val childRecordUid: String,
    val encryptedRecordKey: String,
    val revision: Long,
    val driveRecord: Boolean
)
