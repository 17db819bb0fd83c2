/*
 * Holds a record uid together with an integer user id.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class DbRecordToAudit(
    val recordUid: String,
    val userId: Int
)
