/*
 * Moves the schema from version 11 to 12 by adding RecordLink, which stores one parent and child
 * record uid pair per user, with an encrypted key, a revision and a drive flag. The pair's column
 * names match those that RecordLinkParentChildRow reads.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration11to12 : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val createRecordLinkTableQuery =
            """CREATE TABLE IF NOT EXISTS `RecordLink` (""" +
                    """`userId` INTEGER NOT NULL, """ +
                    """`parentRecordUid` TEXT NOT NULL, """ +
                    """`childRecordUid` TEXT NOT NULL, """ +
                    """`encryptedRecordKey` TEXT NOT NULL, """ +
                    """`revision` INTEGER NOT NULL, """ +
                    """`driveRecord` INTEGER NOT NULL DEFAULT 0, """ +
                    """PRIMARY KEY(`userId`, `parentRecordUid`, `childRecordUid`), """ +
                    """FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE """ +
                    """)"""

        // IF NOT EXISTS leaves an existing RecordLink table as it is, without checking its
        // columns.
        database.execSQL(createRecordLinkTableQuery)
    }
}
