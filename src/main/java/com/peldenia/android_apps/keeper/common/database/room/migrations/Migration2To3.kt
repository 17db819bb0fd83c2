package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the file key type to FileRecord. Rows stored before it are typed-record files, whose keys
 * are wrapped with the data key in GCM (RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM = 3).
 */
object Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `FileRecord` ADD COLUMN `fileKeyType` INTEGER NOT NULL DEFAULT 3")
    }
}
