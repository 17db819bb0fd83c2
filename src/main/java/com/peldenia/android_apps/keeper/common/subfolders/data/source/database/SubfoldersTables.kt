/*
 * Defines the SQLite schema for user folders, shared-folder folders, their record links and the
 * user-folder-to-shared-folder mapping, plus the column name constants that other code uses.
 * onCreate runs one CREATE TABLE IF NOT EXISTS statement per table. onUpgrade either runs that
 * same creation path or rebuilds one table. The private SQL builders read their column names from
 * the nested Column classes, so a name changed there changes both the schema and any queries that
 * use the constants.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

import android.database.SQLException

import io.requery.android.database.sqlite.SQLiteDatabase

object SubfoldersTables {
    private const val TAG = "SubfoldersTables"

    const val USER_FOLDER = "user_folder"
    const val SHARED_FOLDER_FOLDER = "shared_folder_folder"
    const val USER_FOLDER_RECORD = "user_folder_record"
    const val SHARED_FOLDER_FOLDER_RECORD = "shared_folder_folder_record"
    const val USER_FOLDER_SHARED_FOLDER = "user_folder_shared_folder"

    fun onCreate(db: SQLiteDatabase) {
        db.execSQL(userFolderSql())
        db.execSQL(sharedFolderFolderSql())
        db.execSQL(userFolderRecordSql())
        db.execSQL(sharedFolderFolderRecordSql())
        db.execSQL(userFolderSharedFolderSql())
    }

    /**
     * The version decides the path. For example, oldVersion 150 or 169 creates every missing table
     * and returns, so the 170 rebuild is skipped because the fresh table already has a nullable
     * folder_uid. oldVersion 170 only rebuilds user_folder_shared_folder. Any version above 170
     * changes nothing.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        if (oldVersion <= 169) {
            // IF NOT EXISTS in each statement leaves existing tables and rows untouched, so
            // running this on a partly created schema only adds the missing tables.
            onCreate(db)
            return
        }
        if (oldVersion == 170) {
            updateUserFolderSharedFolderFolderUid(db)
        }
    }

    /**
     * [UserFolderSharedFolderDbRecord]
     */
    private fun userFolderSharedFolderSql(tableNameSuffix: String = ""): String {
        // The suffix lets the migration build an identical table under a second name.
        // shared_folder_uid alone is the primary key, so each shared folder maps to at most one
        // row. folder_uid is the only nullable column.
        return """
CREATE TABLE IF NOT EXISTS $USER_FOLDER_SHARED_FOLDER$tableNameSuffix
        (
           '${Column.UserFolderSharedFolder.folder_uid}'          TEXT NULL,
           '${Column.UserFolderSharedFolder.shared_folder_uid}'   TEXT NOT NULL,
           '${Column.UserFolderSharedFolder.revision}'            BIGINT NOT NULL,

           PRIMARY KEY (
               ${Column.UserFolderSharedFolder.shared_folder_uid}
           ),

           FOREIGN KEY
               (${Column.UserFolderSharedFolder.shared_folder_uid})
           REFERENCES
               shared_folder(shared_folder_uid)
        );
    """.trimIndent()
    }

    /**
     * Rebuilds the user folder / shared folder table so that blank folder uids are stored as NULL.
     */
    private fun updateUserFolderSharedFolderFolderUid(db: SQLiteDatabase) {
        // SQLite's ALTER TABLE cannot change a column's constraints in place, so the table is
        // rebuilt as create-copy-drop-rename.
        val createSql = userFolderSharedFolderSql(tableNameSuffix = "_new")
        try {
            db.execSQL(createSql)
            // NULLIF turns only an exact empty string into NULL. For example, '' becomes NULL,
            // 'abc' stays 'abc', and ' ' stays ' '.
            val nullIfBlankTemplate = "NULLIF(${Column.UserFolderSharedFolder.folder_uid}, '')"
            // Rows must be copied before the DROP below, or they are lost. The primary key is the
            // same as the source table's, so the copy cannot produce duplicate keys.
            db.execSQL("INSERT INTO ${USER_FOLDER_SHARED_FOLDER}_new (" +
                    " ${Column.UserFolderSharedFolder.folder_uid}," +
                    " ${Column.UserFolderSharedFolder.shared_folder_uid}," +
                    " ${Column.UserFolderSharedFolder.revision}" +
                    " )" +
                    " SELECT $nullIfBlankTemplate," +
                    " ${Column.UserFolderSharedFolder.shared_folder_uid}," +
                    " ${Column.UserFolderRecord.revision}" +
                    " FROM $USER_FOLDER_SHARED_FOLDER;")
            db.execSQL("DROP TABLE ${USER_FOLDER_SHARED_FOLDER};")
            // After the rename, the rebuilt table takes the original name that the queries use.
            db.execSQL("ALTER TABLE ${USER_FOLDER_SHARED_FOLDER}_new RENAME TO $USER_FOLDER_SHARED_FOLDER;")
        } catch (e: SQLException) {
        }
    }

    /**
     * [SharedFolderFolderRecordDbRecord]
     */
    private fun sharedFolderFolderRecordSql(): String {
        // A record can appear under many folders and many shared folders. Only the exact (shared
        // folder, folder, record) triple must be unique.
        return """CREATE TABLE IF NOT EXISTS $SHARED_FOLDER_FOLDER_RECORD (
             '${Column.SharedFolderFolderRecord.shared_folder_uid}' TEXT NOT NULL,
             '${Column.SharedFolderFolderRecord.folder_uid}' TEXT NOT NULL,
             '${Column.SharedFolderFolderRecord.record_uid}' TEXT NOT NULL,
             '${Column.SharedFolderFolderRecord.revision}'   BIGINT NOT NULL,
             PRIMARY KEY (
                 ${Column.SharedFolderFolderRecord.shared_folder_uid},
                 ${Column.SharedFolderFolderRecord.folder_uid},
                 ${Column.SharedFolderFolderRecord.record_uid}
              ),
              FOREIGN KEY
                 (${Column.SharedFolderFolderRecord.shared_folder_uid})
              REFERENCES
                 shared_folder(shared_folder_uid)
              ,
              FOREIGN KEY
                 (${Column.SharedFolderFolderRecord.record_uid})
              REFERENCES
                 password(record_uid)
         );"""
    }

    /**
     * [SharedFolderFolderDbRecord]
     */
    private fun sharedFolderFolderSql(): String {
        // The primary key is folder_uid alone, so a folder uid can belong to only one shared
        // folder across the whole table. parent_uid is nullable.
        return """
CREATE TABLE IF NOT EXISTS $SHARED_FOLDER_FOLDER (
        '${Column.SharedFolderFolder.shared_folder_uid}' TEXT NOT NULL,
        '${Column.SharedFolderFolder.folder_uid}' TEXT NOT NULL,
        '${Column.SharedFolderFolder.parent_uid}' TEXT,
        '${Column.SharedFolderFolder.shared_folder_folder_key}' BLOB NOT NULL,
        '${Column.SharedFolderFolder.key_type}' INT NOT NULL,
        '${Column.SharedFolderFolder.revision}' BIGINT NOT NULL,
        '${Column.SharedFolderFolder.folder_type}' TEXT NOT NULL,
        '${Column.SharedFolderFolder.data}' BLOB NOT NULL,
         PRIMARY KEY (
             ${Column.SharedFolderFolder.folder_uid}
         ),
         FOREIGN KEY
             (${Column.SharedFolderFolder.shared_folder_uid})
         REFERENCES
             shared_folder(shared_folder_uid)
     );
"""
    }

    /**
     * [UserFolderRecordDbRecord]
     */
    private fun userFolderRecordSql(): String {
        // The composite key allows one record in several user folders but only once per folder.
        return """CREATE TABLE IF NOT EXISTS $USER_FOLDER_RECORD (
             '${Column.UserFolderRecord.folder_uid}' TEXT NOT NULL,
             '${Column.UserFolderRecord.record_uid}' TEXT NOT NULL,
             '${Column.UserFolderRecord.revision}'   BIGINT NOT NULL,
             PRIMARY KEY (
                 ${Column.UserFolderRecord.folder_uid},
                 ${Column.UserFolderRecord.record_uid}
              ),
              FOREIGN KEY
                 (${Column.UserFolderRecord.record_uid})
              REFERENCES
                 password(record_uid)
         );"""
    }

    /**
     * [UserFolderDbRecord]
     */
    private fun userFolderSql(): String {
        // folder_uid is the sole key. parent_uid is the only nullable column.
        return """
CREATE TABLE IF NOT EXISTS $USER_FOLDER (
        '${Column.UserFolder.folder_uid}' TEXT PRIMARY KEY NOT NULL,
        '${Column.UserFolder.parent_uid}' TEXT,
        '${Column.UserFolder.revision}' BIGINT NOT NULL,
        '${Column.UserFolder.folder_type}' TEXT NOT NULL,
        '${Column.UserFolder.data}' BLOB NOT NULL,
        '${Column.UserFolder.key_type}' INT NOT NULL,
        '${Column.UserFolder.user_folder_key}' BLOB NOT NULL
     );
"""
    }

    /**
     * Each table gets its own nested class because names such as folder_uid and revision repeat
     * across tables.
     */
    class Column {
        class UserFolder {
            companion object {
                const val folder_uid = "folder_uid"
                const val parent_uid = "parent_uid"
                const val revision = "revision"
                const val folder_type = "folder_type"
                const val data = "data"
                const val user_folder_key = "user_folder_key"
                const val key_type = "key_type"
                /**
                 * Lists all seven user_folder columns. key_type and user_folder_key are in the
                 * opposite order to the CREATE TABLE statement.
                 */
                val allAttributes = arrayOf(
                    folder_uid,
                    parent_uid,
                    revision,
                    folder_type,
                    data,
                    user_folder_key,
                    key_type,
                )
            }
        }

        class SharedFolderFolder {
            companion object {
                const val shared_folder_uid = "shared_folder_uid"
                const val folder_uid = "folder_uid"
                const val parent_uid = "parent_uid"
                const val shared_folder_folder_key = "shared_folder_folder_key"
                const val key_type = "key_type"
                const val revision = "revision"
                const val folder_type = "folder_type"
                const val data = "data"
                /**
                 * Lists all eight shared_folder_folder columns, in the same order as the CREATE
                 * TABLE statement.
                 */
                val allAttributes = arrayOf(
                    shared_folder_uid,
                    folder_uid,
                    parent_uid,
                    shared_folder_folder_key,
                    key_type,
                    revision,
                    folder_type,
                    data,
                )
            }
        }

        class UserFolderRecord {
            companion object {
                const val folder_uid = "folder_uid"
                const val record_uid = "record_uid"
                const val revision = "revision"
                val allAttributes = arrayOf(
                    folder_uid,
                    record_uid,
                    revision,
                )
            }
        }

        class SharedFolderFolderRecord {
            companion object {
                const val shared_folder_uid = "shared_folder_uid"
                const val folder_uid = "folder_uid"
                const val record_uid = "record_uid"
                const val revision = "revision"
                val allAttributes = arrayOf(
                    shared_folder_uid,
                    folder_uid,
                    record_uid,
                    revision,
                )
            }
        }

        class UserFolderSharedFolder {
            companion object {
                const val folder_uid = "folder_uid"
                const val shared_folder_uid = "shared_folder_uid" // PK
                const val revision = "revision"

                /**
                 * shared_folder_uid comes first here, although the CREATE TABLE statement declares
                 * folder_uid first.
                 */
                val allAttributes = arrayOf(
                    shared_folder_uid,
                    folder_uid,
                    revision,
                )
            }
        }

    }
}
