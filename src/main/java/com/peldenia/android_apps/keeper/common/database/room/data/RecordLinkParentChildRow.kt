/*
 * Holds one parent and child record uid pair from a Room query, matched to its columns by name.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.ColumnInfo

data class RecordLinkParentChildRow(
    @ColumnInfo(name = "parentRecordUid")
    val parentRecordUid: String,
    @ColumnInfo(name = "childRecordUid")
    val childRecordUid: String
)
