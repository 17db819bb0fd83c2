/*
 * Maps one change to a record link to a Room row in table record_link_cdc, holding the change
 * text, its creation time and the owning user.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is generated on insert from its default 0, and userId stays -1 unless set. This class has no
 * serialization annotations.
 */
@Entity(tableName = "record_link_cdc")
data class DbRecordLinkChange(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Int = 0,
                         @ColumnInfo(name = "uid") var uid: String,
                         @ColumnInfo(name = "record_link_change") var recordLinkChange: String,
                         @ColumnInfo(name = "created_time") var createdTime: Long,
                         @ColumnInfo(name = "user_id") var userId: Int = -1)
