package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Link between a Keeper Drive folder and a record for a given user.
 */
@Entity(
    tableName = "DriveFolderRecord",
    foreignKeys = [
        ForeignKey(
            entity = DbDriveFolder::class,
            parentColumns = ["userId", "uid"],
            childColumns = ["userId", "folderUid"],
            onDelete = ForeignKey.CASCADE,
            deferred = true,
        ),
        ForeignKey(
            entity = LocalUser::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["userId", "folderUid", "recordUid"], unique = true)],
)
/**
 * The default 0 lets Room assign a new id on insert.
 */
data class DbDriveFolderRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val folderUid: String?,
    val recordUid: String,
    val userId: Int
)
