/*
 * Room entity counting failed favicon downloads per string id and the time of the last failure.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DbFaviconDownloadFailure(
    @PrimaryKey
    val id: String,
    val downloadsFailed: Int,
    val lastFailedDownloadTimeMillis: Long
)
