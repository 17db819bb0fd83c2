/*
 * Moves the schema from version 12 to 13 by adding two access tables, first for drive records and
 * then for drive folders. In each table a row is one access entry on one item, keyed by user, item
 * uid, accessType and accessTypeUid. Each permission is an INTEGER NOT NULL flag, and the three
 * tla_ columns are nullable. Both tables cascade on deletion of the user and get two indexes, one
 * per lookup direction: by item and by access holder.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12to13: Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        createDriveRecordAccessTable(database)
        createDriveFolderAccessTable(database)
    }

    /**
     * Unlike the record table, the folder table has no owner column. It adds folder-level flags
     * such as canAdd, canRemove, canListRecords and canListFolders, and holds encryptedFolderKey
     * as a required BLOB.
     */
    private fun createDriveFolderAccessTable(database: SupportSQLiteDatabase) {
        // Because the primary key spans four columns, inserting user 1, folder "f", accessType 2
        // and accessTypeUid "u" a second time conflicts. The same uid under another accessType is
        // a separate row.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `DriveFolderAccess` ("
                + "`userId` INTEGER NOT NULL, "
                + "`folderUid` TEXT NOT NULL, "
                + "`accessTypeUid` TEXT NOT NULL, "
                + "`accessType` INTEGER NOT NULL, "
                + "`accessRoleType` INTEGER NOT NULL, "
                + "`inherited` INTEGER NOT NULL, "
                + "`hidden` INTEGER NOT NULL, "
                + "`deniedAccess` INTEGER NOT NULL, "
                + "`hasPermissions` INTEGER NOT NULL, "
                + "`canAdd` INTEGER NOT NULL, "
                + "`canRemove` INTEGER NOT NULL, "
                + "`canDelete` INTEGER NOT NULL, "
                + "`canListAccess` INTEGER NOT NULL, "
                + "`canUpdateAccess` INTEGER NOT NULL, "
                + "`canChangeOwnership` INTEGER NOT NULL, "
                + "`canEditRecords` INTEGER NOT NULL, "
                + "`canViewRecords` INTEGER NOT NULL, "
                + "`canApproveAccess` INTEGER NOT NULL, "
                + "`canRequestAccess` INTEGER NOT NULL, "
                + "`canUpdateSetting` INTEGER NOT NULL, "
                + "`canListRecords` INTEGER NOT NULL, "
                + "`canListFolders` INTEGER NOT NULL, "
                + "`dateCreated` INTEGER NOT NULL, "
                + "`lastModified` INTEGER NOT NULL, "
                + "`encryptedFolderKey` BLOB NOT NULL, "
                + "`tla_expiration` INTEGER, "
                + "`tla_timerNotificationType` INTEGER, "
                + "`tla_rotateOnExpiration` INTEGER, "
                + "PRIMARY KEY(`userId`, `folderUid`, `accessType`, `accessTypeUid`), "
                + "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION"
                + " ON DELETE CASCADE"
                + ")"
        )

        // Serves lookups of every access entry on one folder for a user.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_DriveFolderAccess_userId_folderUid` "
                + "ON `DriveFolderAccess`(`userId`, `folderUid`)"
        )

        // Serves lookups of one access holder across folders, which the primary key cannot serve
        // because folderUid comes second. The split literals join into
        // index_DriveFolderAccess_userId_accessType_accessTypeUid.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_DriveFolderAccess_userId_accessType"
                + "_accessTypeUid` ON `DriveFolderAccess`(`userId`, `accessType`, `accessTypeUid`)"
        )
    }

    /**
     * The record table carries an owner flag and record-level flags such as canViewTitle, canEdit
     * and canView. Unlike the folder table, it has no key column.
     */
    private fun createDriveRecordAccessTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `DriveRecordAccess` ("
                + "`userId` INTEGER NOT NULL, "
                + "`recordUid` TEXT NOT NULL, "
                + "`accessTypeUid` TEXT NOT NULL, "
                + "`accessType` INTEGER NOT NULL, "
                + "`accessRoleType` INTEGER NOT NULL, "
                + "`owner` INTEGER NOT NULL, "
                + "`inherited` INTEGER NOT NULL, "
                + "`hidden` INTEGER NOT NULL, "
                + "`deniedAccess` INTEGER NOT NULL, "
                + "`canViewTitle` INTEGER NOT NULL, "
                + "`canEdit` INTEGER NOT NULL, "
                + "`canView` INTEGER NOT NULL, "
                + "`canListAccess` INTEGER NOT NULL, "
                + "`canUpdateAccess` INTEGER NOT NULL, "
                + "`canDelete` INTEGER NOT NULL, "
                + "`canChangeOwnership` INTEGER NOT NULL, "
                + "`canRequestAccess` INTEGER NOT NULL, "
                + "`canApproveAccess` INTEGER NOT NULL, "
                + "`dateCreated` INTEGER NOT NULL, "
                + "`lastModified` INTEGER NOT NULL, "
                + "`tla_expiration` INTEGER, "
                + "`tla_timerNotificationType` INTEGER, "
                + "`tla_rotateOnExpiration` INTEGER, "
                + "PRIMARY KEY(`userId`, `recordUid`, `accessType`, `accessTypeUid`), "
                + "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION"
                + " ON DELETE CASCADE"
                + ")"
        )

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_DriveRecordAccess_userId_recordUid` "
                + "ON `DriveRecordAccess`(`userId`, `recordUid`)"
        )

        // The split literals join into index_DriveRecordAccess_userId_accessType_accessTypeUid.
        // The index serves lookups of one access holder across records.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_DriveRecordAccess_userId_accessType_"
                + "accessTypeUid` ON `DriveRecordAccess`(`userId`, `accessType`, `accessTypeUid`)"
        )
    }
}
