/*
 * Room access to links between folders and records, one row per user, folder and record, where the
 * folder may be null. Saving looks up the stored row id for each link, so that a replace
 * overwrites that row instead of adding a second one. replaceFolderRecords runs key-based deletes
 * and those saves in one transaction.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecord
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecordCompositeKey

@Dao
interface DriveFolderRecordDao {
    @Query(
        """
        SELECT * FROM DriveFolderRecord
        WHERE userId = :userId
    """,
    )
    fun getRecords(userId: Int): List<DbDriveFolderRecord>

    @Query(
        """
        SELECT recordUid FROM DriveFolderRecord
        WHERE userId = :userId
    """,
    )
    fun getRecordUids(userId: Int): List<String>

    @Query(
        """
        SELECT * FROM DriveFolderRecord
        WHERE folderUid = :folderUid
        AND userId = :userId
    """,
    )
    fun getRecordsForFolder(
        userId: Int,
        folderUid: String,
    ): List<DbDriveFolderRecord>

    fun saveRecords(driveFolderRecords: List<DbDriveFolderRecord>): List<Long> {
        return driveFolderRecords.map { record ->
            val existingId = findRecordId(record.userId, record.folderUid, record.recordUid)
            // Example: user 7, folder "A" and record "R" stored with id 12 give a copy with id 12,
            // so the insert replaces row 12 and returns 12.
            val updatedRecord = if (existingId != null) record.copy(id = existingId) else record
            insertRecord(updatedRecord)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(driveFolderRecord: DbDriveFolderRecord): Long

    /**
     * IS treats two NULLs as equal, so a record with a null folderUid is found here too.
     * saveRecords then reuses its stored id.
     */
    @Query(
        """
        SELECT id FROM DriveFolderRecord
        WHERE userId = :userId
        AND folderUid IS :folderUid
        AND recordUid = :recordUid
    """,
    )
    fun findRecordId(
        userId: Int,
        folderUid: String?,
        recordUid: String,
    ): Int?

    @Query(
        """
        DELETE FROM DriveFolderRecord
        WHERE folderUid IS :folderUid
        AND recordUid = :recordUid
        AND userId = :userId
    """,
    )
    /**
     * IS lets a null folderUid match rows stored with a null folder. The number of rows deleted is
     * returned.
     */
    fun deleteRecord(
        userId: Int,
        folderUid: String?,
        recordUid: String,
    ): Int

    /**
     * Deletes each key's row in one transaction and returns the total, so an empty set gives 0.
     */
    @Transaction
    fun deleteRecordsByKeys(
        userId: Int,
        driveFolderRecordCompositeKeys: Set<DbDriveFolderRecordCompositeKey>,
    ): Int {
        var recordsDeleted = 0
        for (driveFolderRecordKey in driveFolderRecordCompositeKeys) {
            recordsDeleted += deleteRecord(userId, driveFolderRecordKey.folderUid, driveFolderRecordKey.recordUid)
        }
        return recordsDeleted
    }

    @Query(
        """
        SELECT * FROM DriveFolderRecord
        WHERE recordUid = :recordUid
        AND userId = :userId
    """,
    )
    fun getRecordsByUid(
        userId: Int,
        recordUid: String,
    ): List<DbDriveFolderRecord>

    @Query(
        """
        SELECT * FROM DriveFolderRecord
        WHERE recordUid IN (:recordUids)
        AND userId = :userId
    """,
    )
    fun getRecordsByUids(
        userId: Int,
        recordUids: List<String>,
    ): List<DbDriveFolderRecord>

    @Query(
        """
        SELECT COUNT(*) FROM DriveFolderRecord
        WHERE recordUid = :recordUid
        AND userId = :userId
    """,
    )
    /**
     * One record can be linked to several folders, so this counts its links across all of them.
     */
    fun countRecordsByUid(
        userId: Int,
        recordUid: String,
    ): Int

    @Transaction
    fun replaceFolderRecords(
        userId: Int,
        driveFolderRecordKeysToDelete: Set<DbDriveFolderRecordCompositeKey>,
        driveFolderRecordsToSave: Set<DbDriveFolderRecord>,
    ) {
        // Deletes run before saves, so a key found in both sets ends up stored. findRecordId then
        // finds nothing, and the record is inserted as new.
        deleteRecordsByKeys(userId, driveFolderRecordKeysToDelete)
        saveRecords(driveFolderRecordsToSave.toList())
    }
}
