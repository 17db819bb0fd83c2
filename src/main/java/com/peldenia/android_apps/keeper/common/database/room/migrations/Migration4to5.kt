package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the modified flag to FileRecord; rows stored before it came from the server unchanged.
 */
object Migration4to5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `FileRecord` ADD COLUMN `modified` INTEGER NOT NULL DEFAULT 0")
    }
}
