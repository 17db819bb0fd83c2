/*
 * Moves the schema from version 7 to 8 by removing duplicate RecordTemplate rows, then making
 * (userId, typeId) unique.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration7to8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite takes a bare id next to max() from the row holding the maximum. So for ids 1
        // (version 1) and 2 (version 3) in one group, only id 2 stays.
        val deleteRowsWithRepeatingUserIdAndTypeId =
            "DELETE FROM RecordTemplate\n" +
            "WHERE id NOT IN (\n" +
            "    SELECT id FROM (SELECT id, max(version) FROM RecordTemplate \n" +
            "        GROUP BY userId, typeId)\n" +
            ")"
        db.execSQL(deleteRowsWithRepeatingUserIdAndTypeId)
        // This runs after the delete because creating a unique index fails while duplicates
        // remain.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_RecordTemplate_userId_typeId` " +
                    "ON `RecordTemplate` (`userId`, `typeId`)"
        )
    }
}
