/*
 * Upgrades the schema from version 3 to 4 by adding the FaviconDownloadFailures table. Each row is
 * keyed by a text id and holds a failure count and the time of the last failure in milliseconds.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        createFaviconDownloadFailureTable(database)
    }

    private fun createFaviconDownloadFailureTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `FaviconDownloadFailures` (" +
                    "`id` TEXT PRIMARY KEY NOT NULL, " +
                    "`downloadsFailed` INTEGER NOT NULL, " +
                    "`lastFailedDownloadTimeMillis` INTEGER NOT NULL" +
                    ")"
        )
    }
}
