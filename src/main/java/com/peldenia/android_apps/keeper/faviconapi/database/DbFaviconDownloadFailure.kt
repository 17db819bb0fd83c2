/*
 * Room table row that tracks, per string id, how many favicon downloads failed and when.
 */
package com.peldenia.android_apps.keeper.faviconapi.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FaviconDownloadFailures")
data class DbFaviconDownloadFailure(
    @PrimaryKey val id: String,
    val downloadsFailed: Int,
    val lastFailedDownloadTimeMillis: Long
)
