/*
 * Reads and writes subfolder data in five SQLite tables: user_folder, user_folder_record,
 * shared_folder_folder, user_folder_shared_folder and shared_folder_folder_record. Every read goes
 * through db.query with a column list from SubfoldersTables, and the mapper turns each cursor row
 * into a record object. Every save turns a record into ContentValues through the mapper, tries an
 * update keyed on that table's uid columns, and inserts only when no row changed. Single-row
 * lookups return the table's EMPTY record when nothing matches, and the class keeps no state
 * between calls beyond the injected db and mapper.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

import android.database.Cursor

import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * Implements SubfolderDao over the given database. All conversion between rows and record objects
 * is left to the mapper, so a schema change must be reflected in both SubfoldersTables and the
 * mapper.
 */
class SubfolderDaoImpl(
    private val db: SQLiteDatabase,
    private val mapper: SubfolderDbMapper
) : SubfolderDao {

    private val TAG = "SubfolderDaoImpl"

    /**
     * Looks up one user_folder row by folder_uid. If several rows share that uid, only the first
     * row the cursor yields is mapped, and no ordering is requested.
     */
    override fun getUserFolderByFolderUid(folderUid: String): UserFolderDbRecord {

        val selectArgs = arrayOf(folderUid)

        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder",
                SubfoldersTables.Column.UserFolder.allAttributes,
                "folder_uid = ?",
                selectArgs,
                null,
                null,
                null
            )
            // A null cursor or an empty result falls through to the EMPTY return below, so callers
            // must compare against UserFolderDbRecord.EMPTY rather than expect null.
            if (cursor != null && cursor.moveToFirst()) {
                return mapper.cursorToUserFolderDbRecord(cursor)
            }
        } finally {
            // The finally block runs even after the return inside try; the record has already been
            // built from the cursor by then, so closing it here is safe for the returned value.
            cursor?.close()
        }
        return UserFolderDbRecord.EMPTY
    }

    /**
     * Projects only the folder_uid column, so the mapper's uid reader sees a single-column cursor.
     * An empty table yields an empty list.
     */
    override fun getAllUserFolderUids(): List<String> {
        val userFolders: MutableList<String> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder",
                arrayOf("folder_uid"),
                null,
                null,
                null,
                null,
                null
            )
            // moveToNext on a fresh cursor steps onto the first row, so this loop visits every row
            // exactly once.
            while (cursor != null && cursor.moveToNext()) {
                userFolders.add(mapper.cursorToUserFolderUid(cursor))
            }
        } finally {
            cursor?.close()
        }
        return userFolders
    }

    /**
     * Returns every user_folder row in cursor order; the list is empty when the table is empty or
     * the cursor is null.
     */
    override fun getAllUserFolders(): List<UserFolderDbRecord> {
        val userFolders: MutableList<UserFolderDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder",
                SubfoldersTables.Column.UserFolder.allAttributes,
                null,
                null,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                userFolders.add(mapper.cursorToUserFolderDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return userFolders
    }

    /**
     * delete returns the number of rows removed; for example, 0 gives false and 2 gives true, so
     * the result means at least one row matched.
     */
    override fun removeUserFolder(folderUid: String): Boolean {
        val selectArgs = arrayOf(folderUid)
        return db.delete(
            "user_folder",
            "folder_uid = ?",
            selectArgs
        ).let {
            it > 0
        }
    }

    /**
     * Upsert keyed on folder_uid. For a uid already stored, update changes 1 row and the method
     * returns true without inserting; for a new uid, update returns 0 and the insert path runs.
     */
    override fun saveUserFolder(userFolderDbRecord: UserFolderDbRecord): Boolean {

        val contentValues = mapper.userFolderDbRecordToContentValues(userFolderDbRecord)
        val selectArgs = arrayOf(userFolderDbRecord.folderUid)

        // Update an existing row first; insert only when nothing matched.
        if (db.update(
                "user_folder",
                contentValues,
                "folder_uid = ?",
                selectArgs
            ) > 0
        ) return true

        // insert returns the new row id, or -1 on failure, so a row id such as 5 gives true and a
        // failed insert gives false.
        return db.insert("user_folder", null, contentValues) != -1L
    }

    /**
     * Same update-then-insert upsert as saveUserFolder, but the key is the pair folder_uid plus
     * record_uid, so one record can sit in several folders as separate rows.
     */
    override fun saveUserFolderRecord(userFolderDbRecord: UserFolderRecordDbRecord): Boolean {

        val contentValues = mapper.userFolderRecordDbRecordToContentValues(userFolderDbRecord)
        val selectArgs = arrayOf(
            userFolderDbRecord.folderUid,
            userFolderDbRecord.recordUid,
        )

        if (db.update(
                "user_folder_record",
                contentValues,
                "folder_uid = ?  AND record_uid = ?",
                selectArgs
            ) > 0
        ) return true

        // Reached only when no row with that folder and record pair exists; -1 from insert is the
        // only failure signal.
        return db.insert(
            "user_folder_record",
            null,
            contentValues
        ) != -1L
    }

    /**
     * Upsert into shared_folder_folder keyed on folder_uid alone, so at most one row per
     * folder_uid is updated in place before any insert is tried.
     */
    override fun saveSharedFolderFolder(sharedFolderFolder: SharedFolderFolderDbRecord): Boolean {

        val contentValues =
            mapper.sharedFolderFolderDbRecordToContentValues(sharedFolderFolder)
        val selectArgs = arrayOf(sharedFolderFolder.folderUid)

        if (db.update(
                "shared_folder_folder",
                contentValues,
                "folder_uid = ?",
                selectArgs
            ) > 0
        ) return true

        return db.insert(
            "shared_folder_folder",
            null,
            contentValues
        ) != -1L
    }

    /**
     * The delete filter uses folder_uid alone, so every shared_folder_folder row with that
     * folder_uid is removed whatever its shared folder or parent.
     */
    override fun removeSharedFolderFolder(
        sharedFolderUid: String,
        folderUid: String,
        parentUid: String?
    ): Boolean {
        val selectArgs = arrayOf(folderUid)
        return db.delete(
            "shared_folder_folder",
            "folder_uid = ?",
            selectArgs
        ).let {
            it > 0
        }
    }

    /**
     * Reads the whole user_folder_record table; each row is mapped independently, in cursor order.
     */
    override fun getAllUserFolderRecords(): List<UserFolderRecordDbRecord> {
        val userFolderRecords: MutableList<UserFolderRecordDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder_record",
                SubfoldersTables.Column.UserFolderRecord.allAttributes,
                null,
                null,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                userFolderRecords.add(mapper.cursorToUserFolderRecordDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return userFolderRecords
    }

    /**
     * Matches on both folder_uid and record_uid. moveToNext on a new cursor moves to the first
     * row, so this behaves like moveToFirst and maps only that row.
     */
    override fun getUserFolderRecord(folderUid: String, recordUid: String): UserFolderRecordDbRecord {
        val selectArgs = arrayOf(folderUid, recordUid)
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder_record",
                SubfoldersTables.Column.UserFolderRecord.allAttributes,
                "folder_uid = ?  AND record_uid = ?",
                selectArgs,
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToNext()) {
                return mapper.cursorToUserFolderRecordDbRecord(cursor)
            }
        } finally {
            cursor?.close()
        }
        // No matching pair, or a null cursor, yields the EMPTY sentinel instead of null.
        return UserFolderRecordDbRecord.EMPTY
    }

    /**
     * Returns all record links for one folder; an unknown folderUid gives an empty list.
     */
    override fun getUserFolderRecords(folderUid: String): List<UserFolderRecordDbRecord> {
        val selectArgs = arrayOf(folderUid)
        val userFolderRecords: MutableList<UserFolderRecordDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder_record",
                SubfoldersTables.Column.UserFolderRecord.allAttributes,
                "folder_uid = ? ",
                selectArgs,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                userFolderRecords.add(mapper.cursorToUserFolderRecordDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return userFolderRecords
    }

    /**
     * Finds every folder a record is linked to, across all user folders; a record in three folders
     * yields three entries.
     */
    override fun getUserFolderRecordsByRecordUid(recordUid: String): List<UserFolderRecordDbRecord> {
        val selectArgs = arrayOf(recordUid)
        val userFolderRecords: MutableList<UserFolderRecordDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder_record",
                SubfoldersTables.Column.UserFolderRecord.allAttributes,
                "record_uid = ?",
                selectArgs,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                userFolderRecords.add(mapper.cursorToUserFolderRecordDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return userFolderRecords
    }


    /**
     * Same lookup by record_uid, but against the shared-folder link table and its own column list
     * and mapper method.
     */
    override fun getSharedFolderFolderRecordsByRecordUid(recordUid: String): List<SharedFolderFolderRecordDbRecord> {
        val selectArgs = arrayOf(recordUid)
        val sharedFolderFolderRecords: MutableList<SharedFolderFolderRecordDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "shared_folder_folder_record",
                SubfoldersTables.Column.SharedFolderFolderRecord.allAttributes,
                "record_uid = ? ",
                selectArgs,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                sharedFolderFolderRecords.add(mapper.cursorToSharedFolderFolderRecordDbRecord(cursor))
            }

        } finally {
            cursor?.close()
        }
        return sharedFolderFolderRecords
    }

    /**
     * Removes one folder and record link; true only when that exact pair existed.
     */
    override fun removeUserFolderRecord(folderUid: String, recordUid: String): Boolean {
        val selectArgs = arrayOf(folderUid, recordUid)
        return db.delete(
            "user_folder_record",
            "folder_uid = ?  AND record_uid = ?",
            selectArgs
        ).let {
            it > 0
        }
    }

    /**
     * Removes the record from every user folder at once; true if at least one link was deleted.
     */
    override fun removeUserFolderRecordsByRecordUid(recordUid: String): Boolean {
        val selectArgs = arrayOf(recordUid)
        return db.delete(
            "user_folder_record",
            "record_uid = ?",
            selectArgs
        ).let {
            it > 0
        }
    }

    /**
     * Returns all shared_folder_folder rows, mapped through the mapper's shared-folder-folder
     * reader.
     */
    override fun getAllSharedFolderFolders(): List<SharedFolderFolderDbRecord> {
        val sharedFolderFolders: MutableList<SharedFolderFolderDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "shared_folder_folder",
                SubfoldersTables.Column.SharedFolderFolder.allAttributes,
                null,
                null,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                sharedFolderFolders.add(mapper.cursorToShardFolderFolderDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return sharedFolderFolders
    }

    /**
     * Upsert keyed on shared_folder_uid, so at most one row per shared folder is updated in place
     * before an insert is tried.
     */
    override fun saveUserFolderSharedFolder(userFolderSharedFolderDbRecord: UserFolderSharedFolderDbRecord): Boolean {
        val selectArgs = arrayOf(userFolderSharedFolderDbRecord.sharedFolderUid)
        val contentValues = mapper.userFolderSharedFolderToContentValues(userFolderSharedFolderDbRecord)
        if (db.update(
                "user_folder_shared_folder",
                contentValues,
                "shared_folder_uid = ?",
                selectArgs
            ) > 0
        ) return true

        return db.insert(
            "user_folder_shared_folder",
            null,
            contentValues
        ) != -1L
    }

    /**
     * Reads every user_folder_shared_folder row; an empty table gives an empty list.
     */
    override fun getAllUserFolderSharedFolders(): List<UserFolderSharedFolderDbRecord> {
        val userFolderSharedFolders: MutableList<UserFolderSharedFolderDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "user_folder_shared_folder",
                SubfoldersTables.Column.UserFolderSharedFolder.allAttributes,
                null,
                null,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                userFolderSharedFolders.add(mapper.cursorToUserFolderShardFolderDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return userFolderSharedFolders
    }

    /**
     * Deletes by shared_folder_uid; the Boolean reports whether any row matched.
     */
    override fun removeUserFolderSharedFolder(sharedFolderUid: String): Boolean {
        val selectArgs = arrayOf(sharedFolderUid)
        return db.delete(
            "user_folder_shared_folder",
            "shared_folder_uid = ?",
            selectArgs
        ).let {
            it > 0
        }
    }

    /**
     * Upsert keyed on three columns: shared_folder_uid, folder_uid and record_uid. The selectArgs
     * order must match the placeholder order in the where clause below.
     */
    override fun saveSharedFolderFolderRecord(sharedFolderFolderRecordDbRecord: SharedFolderFolderRecordDbRecord): Boolean {
        val contentValues =
            mapper.sharedFolderFolderRecordDbRecordToContentValues(sharedFolderFolderRecordDbRecord)
        val selectArgs = arrayOf(
            sharedFolderFolderRecordDbRecord.sharedFolderUid,
            sharedFolderFolderRecordDbRecord.folderUid,
            sharedFolderFolderRecordDbRecord.recordUid
        )

        val updated = db.update(
            "shared_folder_folder_record",
            contentValues,
            "shared_folder_uid = ?  AND folder_uid = ?  AND record_uid = ?",
            selectArgs
        )

        // Any positive update count returns true, whether one row or several matched the
        // three-column key.
        if (updated > 1)
        return true
        else if (updated > 0)
            return true

        // Insert runs only when the update touched no row; -1 from insert means failure.
        return db.insert("shared_folder_folder_record", null, contentValues) != -1L
    }

    /**
     * Returns every shared_folder_folder_record row in cursor order.
     */
    override fun getAllSharedFolderFolderRecords(): List<SharedFolderFolderRecordDbRecord> {
        val sharedFolderFolderRecords: MutableList<SharedFolderFolderRecordDbRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "shared_folder_folder_record",
                SubfoldersTables.Column.SharedFolderFolderRecord.allAttributes,
                null,
                null,
                null,
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                sharedFolderFolderRecords.add(mapper.cursorToSharedFolderFolderRecordDbRecord(cursor))
            }
        } finally {
            cursor?.close()
        }
        return sharedFolderFolderRecords
    }

    /**
     * Looks up one row by the full three-column key and maps only the first match.
     */
    override fun getSharedFolderFolderRecord(
        sharedFolderUid: String,
        folderUid: String,
        recordUid: String
    ): SharedFolderFolderRecordDbRecord {
        val selectArgs = arrayOf(
            sharedFolderUid,
            folderUid,
            recordUid
        )
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "shared_folder_folder_record",
                SubfoldersTables.Column.SharedFolderFolderRecord.allAttributes,
                "shared_folder_uid = ? AND folder_uid = ?  AND record_uid = ?",
                selectArgs,
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToNext()) {
                return mapper.cursorToSharedFolderFolderRecordDbRecord(cursor)
            }
        } finally {
            cursor?.close()
        }
        // Returns the EMPTY sentinel when no row has that shared folder, folder and record
        // combination.
        return SharedFolderFolderRecordDbRecord.EMPTY
    }

    /**
     * Deletes by the full three-column key, so links of the same record in other folders or shared
     * folders stay in place.
     */
    override fun removeSharedFolderFolderRecord(
        sharedFolderUid: String,
        folderUid: String,
        recordUid: String
    ): Boolean {
        val selectArgs = arrayOf(
            sharedFolderUid,
            folderUid,
            recordUid
        )
        return db.delete(
            "shared_folder_folder_record",
            "shared_folder_uid = ? AND folder_uid = ?  AND record_uid = ?",
            selectArgs
        ).let {
            it > 0
        }
    }

    /**
     * Single-row lookup in shared_folder_folder by folder_uid, returning
     * SharedFolderFolderDbRecord.EMPTY when nothing matches.
     */
    override fun getSharedFolderFolderByFolderUid(folderUid: String): SharedFolderFolderDbRecord {

        val selectArgs = arrayOf(folderUid)

        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "shared_folder_folder",
                SubfoldersTables.Column.SharedFolderFolder.allAttributes,
                "folder_uid = ?",
                selectArgs,
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToNext()) {
                return mapper.cursorToShardFolderFolderDbRecord(cursor)
            }
        } finally {
            cursor?.close()
        }
        return SharedFolderFolderDbRecord.EMPTY
    }
}
