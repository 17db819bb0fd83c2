/*
 * Upgrades the Room database schema from version 1 to 2. It rebuilds LocalUsers with new settings
 * and record-type columns and adds five tables: RecordTemplate, TypedRecord, FileRecord,
 * RecordLinkChange and RecordsToAudit. migrate runs the steps in a fixed order, with the
 * LocalUsers rebuild first. The rebuild copies into a new table and swaps it in: create
 * NEW_LocalUsers, copy the old rows, move the old table aside, rename the new one, drop the old
 * one, then index uid. RecordLinkChange and RecordsToAudit declare foreign keys on LocalUsers(id)
 * that cascade deletes.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // By the time the tables below with foreign keys are created, LocalUsers already has its
        // final columns and id key.
        alterLocalUsersTable(database)
        createRecordTemplateTable(database)
        createTypedRecordTable(database)
        createFileRecordTable(database)
        createRecordLinkChangeTable(database)
        createRecordsToAuditTable(database)
    }

    private fun alterLocalUsersTable(database: SupportSQLiteDatabase) {

        // The order matters: data is copied before the swap, and the index is created last so it
        // ends up on the renamed table.
        createNewLocalUsersTable(database)
        // Only uid, primaryEmail and availableOffline are copied, so every migrated row gets the
        // column defaults, for example userSettings '{}' and 0 for each record-type flag. Because
        // id is not listed, SQLite assigns new ids in insertion order.
        insertLocalUserData(database)
        renameAndDropLocalUsers(database)
        createLocalUserIndex(database)
    }

    private fun insertLocalUserData(database: SupportSQLiteDatabase) {
        // Copy the data
        database.execSQL(
                "INSERT INTO NEW_LocalUsers(uid, primaryEmail, availableOffline) " +
                        "SELECT uid, primaryEmail, availableOffline FROM LocalUsers"
        )
    }

    /**
     * The old table is renamed away first so that NEW_LocalUsers can take the LocalUsers name.
     * Dropping it afterwards also drops any index it still carried, which frees the index name
     * used in createLocalUserIndex.
     */
    private fun renameAndDropLocalUsers(database: SupportSQLiteDatabase) {
        // Move the old table out of the way
        database.execSQL("ALTER TABLE `LocalUsers` RENAME TO `OLD_LocalUsers`")

        // Change the table name to the correct one
        database.execSQL("ALTER TABLE `NEW_LocalUsers` RENAME TO `LocalUsers`")

        // Drop old table
        database.execSQL("DROP TABLE IF EXISTS `OLD_LocalUsers`")
    }

    private fun createNewLocalUsersTable(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS means a NEW_LocalUsers table left over from an earlier attempt is reused
        // as it is.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `NEW_LocalUsers` (" +
                        "`uid` TEXT NOT NULL DEFAULT '', " +
                        "`primaryEmail` TEXT NOT NULL DEFAULT '', " +
                        "`availableOffline` INTEGER NOT NULL DEFAULT 0," +
                        " `userSettings` TEXT NOT NULL DEFAULT '{}', " +
                        "`recordTypesEnabled` INTEGER NOT NULL DEFAULT 0, " +
                        "`standard_rt` INTEGER NOT NULL DEFAULT 0, " +
                        "`user_rt` INTEGER NOT NULL DEFAULT 0, " +
                        "`enterprise_rt` INTEGER NOT NULL DEFAULT 0, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )
    }

    private fun createLocalUserIndex(database: SupportSQLiteDatabase) {
        // This has no IF NOT EXISTS, so it fails, and the migration with it, if the index name is
        // still taken or if the copied rows contain duplicate uid values.
        database.execSQL("CREATE UNIQUE INDEX index_LocalUsers_uid ON LocalUsers(uid)")
    }

    private fun createRecordTemplateTable(database: SupportSQLiteDatabase) {
        // No index is created here. categories and fields are stored as raw BLOBs, and version
        // defaults to 0.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `RecordTemplate` (" +
                        "`typeId` INTEGER NOT NULL," +
                        " `userId` INTEGER NOT NULL, " +
                        "`typeName` TEXT NOT NULL, " +
                        "`scope` INTEGER NOT NULL, " +
                        "`categories` BLOB NOT NULL, " +
                        "`description` TEXT NOT NULL, " +
                        "`fields` BLOB NOT NULL, " +
                        "`version` INTEGER NOT NULL DEFAULT 0, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )
    }

    private fun createTypedRecordTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `TypedRecord` (`uid` TEXT NOT NULL, " +
                        "`userId` INTEGER NOT NULL, " +
                        "`title` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`fields` BLOB NOT NULL, " +
                        "`custom` BLOB NOT NULL, " +
                        "`notes` TEXT NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )

        // This index is not unique, so several TypedRecord rows may share a uid.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_TypedRecord_uid` ON `TypedRecord` (`uid`)"
        )
    }

    private fun createFileRecordTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `FileRecord` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`uid` TEXT NOT NULL, " +
                        "`userId` INTEGER NOT NULL, " +
                        "`recordKey` TEXT NOT NULL, " +
                        "`data` TEXT NOT NULL, " +
                        "`fileSize` INTEGER NOT NULL, " +
                        "`thumbSize` INTEGER NOT NULL, " +
                        "`revision` INTEGER NOT NULL)"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_FileRecord_uid` ON `FileRecord` (`uid`)")
    }

    private fun createRecordLinkChangeTable(database: SupportSQLiteDatabase) {
        // Deleting a LocalUsers row cascades to its RecordLinkChange rows. Updating that row's id
        // does nothing to them.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `RecordLinkChange` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`uid` TEXT NOT NULL, " +
                        "`record_link_change` TEXT NOT NULL, " +
                        "`created_time` INTEGER NOT NULL, " +
                        "`userId` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecordLinkChange_uid` ON `RecordLinkChange` (`uid`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecordLinkChange_userId` ON `RecordLinkChange` (`userId`)")
    }

    private fun createRecordsToAuditTable(database: SupportSQLiteDatabase) {
        // recordUid is the primary key, so each record uid appears at most once. Its rows are
        // deleted along with the owning LocalUsers row.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `RecordsToAudit` (`recordUid` TEXT PRIMARY KEY NOT NULL, " +
                        "`userId` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
        )

        // Add index on userId
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecordsToAudit_userId` ON `RecordsToAudit` (`userId`)")
    }
}
