/*
 * Upgrades the schema from version 5 to 6 by adding DigitalAssetLinkResult. Each row records one
 * check of a domain against an app package and a certificate fingerprint: when it was checked,
 * whether they were linked, a real-valued maxAge and a permission. Every row belongs to a
 * LocalUsers row.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration5to6: Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createDigitalAssetLinkResultTable(database)
    }

    @Suppress("LongMethod")
    private fun createDigitalAssetLinkResultTable(database: SupportSQLiteDatabase) {
        // linked is stored as an INTEGER. The foreign key removes a user's results when that
        // user's LocalUsers row is deleted.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `DigitalAssetLinkResult` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`domain` TEXT NOT NULL, " +
                    "`packageName` TEXT NOT NULL, " +
                    "`fingerprint` TEXT NOT NULL, " +
                    "`timeChecked` INTEGER NOT NULL, " +
                    "`linked` INTEGER NOT NULL, " +
                    "`maxAge` REAL NOT NULL, " +
                    "`permission` INTEGER NOT NULL, " +
                    "`userId` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
        )

        // This indexes userId so that lookups by user, and the cascading delete, can find rows
        // without a full scan.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_DigitalAssetLinkResult_userId` " +
                    "ON `DigitalAssetLinkResult` (`userId`)"
        )
    }
}
