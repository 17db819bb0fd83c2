/*
 * Moves the schema from version 10 to 11 by adding a per-user DriveFolder tree, a
 * DriveFolderRecord table that places record uids in folders, and an isDriveRecord flag on
 * FileRecord and TypedRecord. The folder table is created before the table whose folder foreign
 * key points at it. The last step is public, so callers outside the migration can rebuild the
 * partial index.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration10to11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createDriveFolderTable(database)
        createDriveFolderRecordTable(database)
        addIsDriveRecordToFileRecord(database)
        addIsDriveRecordToTypedRecord(database)
    }

    private fun addIsDriveRecordToFileRecord(db: SupportSQLiteDatabase) {
        // SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given, so
        // existing rows get 0.
        db.execSQL("ALTER TABLE `FileRecord` ADD COLUMN `isDriveRecord` INTEGER NOT NULL DEFAULT 0;")
    }

    private fun addIsDriveRecordToTypedRecord(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `TypedRecord` ADD COLUMN `isDriveRecord` INTEGER NOT NULL DEFAULT 0;")
    }

    private fun createDriveFolderRecordTable(db: SupportSQLiteDatabase) {
        // folderUid is nullable, and SQLite skips the composite foreign key check when any key
        // column is NULL. Deferred checking lets rows referencing a folder be written before that
        // folder within one transaction. Deleting a folder deletes its record rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DriveFolderRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderUid` TEXT, `recordUid` TEXT NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`userId`, `folderUid`) REFERENCES `DriveFolder`(`userId`, `uid`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite treats NULLs as distinct in unique indexes, so rows (1, NULL, "r1") and (1, NULL,
        // "r1") both pass this index. The partial index below rejects the second.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DriveFolderRecord_userId_folderUid_recordUid` ON `DriveFolderRecord`(`userId`, `folderUid`, `recordUid`)")

        createPartialIndexDriveFolderRecord(db)
    }

    private fun createDriveFolderTable(db: SupportSQLiteDatabase) {
        // parentUid refers back to this table within the same user, so deleting a folder cascades
        // to its subfolders. A NULL parentUid is not checked.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DriveFolder` (`uid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `parentUid` TEXT, `encryptedData` BLOB NOT NULL, `encryptedFolderKey` BLOB NOT NULL, `shared` INTEGER NOT NULL, `ownerAccountUid` TEXT NOT NULL, PRIMARY KEY(`userId`, `uid`), FOREIGN KEY(`userId`, `parentUid`) REFERENCES `DriveFolder`(`userId`, `uid`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriveFolder_userId_parentUid` ON `DriveFolder`(`userId`, `parentUid`)")
    }

    fun createPartialIndexDriveFolderRecord(db: SupportSQLiteDatabase) {
        // Dropping first means a rerun rebuilds the index from the definition below, even if an
        // older one exists.
        db.execSQL("DROP INDEX IF EXISTS `partial_index_DriveFolderRecord_userId_recordUid`")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `partial_index_DriveFolderRecord_userId_recordUid` ON `DriveFolderRecord`(`userId`, `recordUid`) WHERE `folderUid` IS NULL")
    }
}
