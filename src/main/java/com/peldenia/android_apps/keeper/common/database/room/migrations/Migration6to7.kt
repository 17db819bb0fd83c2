/*
 * Moves the schema from version 6 to 7 by adding PasswordGeneratorHistory, which holds
 * auto-numbered, timestamped encrypted entries per user. The entries are deleted along with their
 * user.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration6to7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `PasswordGeneratorHistory` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`userId` INTEGER NOT NULL, " +
                "`createdMillis` INTEGER NOT NULL, " +
                "`encryptedData` BLOB NOT NULL, " +
                "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")")
        // The index on userId serves per-user queries and the child-row search that the cascading
        // delete runs.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS " +
                    "`index_PasswordGeneratorHistory_userId` ON `PasswordGeneratorHistory` (`userId`)"
        )
    }
}
