/*
 * Moves the schema from version 8 to 9 by creating the RecordRotation table, with the columns,
 * composite key and user cascade that the RecordRotation entity declares.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration8to9: Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `RecordRotation` (" +
            "`userId` INTEGER NOT NULL, " +
            "`recordUid` TEXT NOT NULL, " +
            "`encryptedData` BLOB NOT NULL, " +
            "`isDisabled` INTEGER NOT NULL, " +
            "PRIMARY KEY(`userId`, `recordUid`)," +
            "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
            ")"
        )

        // The name and columns match the entity's declared unique index, so this index lines up
        // with the index the entity expects.
        database.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_RecordRotation_userId_recordUid` " +
            "ON `RecordRotation` (`userId`, `recordUid`)"
        )
    }
}
