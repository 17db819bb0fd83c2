/*
 * Room access to per-user record access rows, keyed by record uid, access type and access type
 * uid. syncRecordAccess makes the stored rows of one record match a downloaded list in one
 * transaction. It deletes stored keys missing from the list and saves the downloaded rows with
 * replace-on-conflict.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccessCompositeKey

@Dao
interface DriveRecordAccessDao {
    @Query(
        """
        SELECT * FROM DriveRecordAccess
        WHERE userId = :userId 
    """,
    )
    fun getAccessRows(userId: Int): List<DbDriveRecordAccess>

    @Query(
        """
        SELECT COUNT(*) FROM DriveRecordAccess
        WHERE recordUid = :recordUid
        AND accessTypeUid = :accessTypeUid
        AND userId = :userId
    """,
    )
    /**
     * Counts rows of any access type for this record and access type uid.
     */
    fun countAccess(
        userId: Int,
        recordUid: String,
        accessTypeUid: String,
    ): Int

    @Query(
        """
        SELECT * FROM DriveRecordAccess
        WHERE userId = :userId 
        AND recordUid = :recordUid
    """,
    )
    fun getAccessRowsForRecord(
        userId: Int,
        recordUid: String,
    ): List<DbDriveRecordAccess>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAccessRows(accessRows: List<DbDriveRecordAccess>): List<Long>

    @Query(
        """
        DELETE FROM DriveRecordAccess
        WHERE recordUid = :recordUid AND accessType = :accessType AND accessTypeUid = :accessTypeUid AND userId = :userId
    """,
    )
    fun deleteAccess(
        recordUid: String,
        accessType: Int,
        accessTypeUid: String,
        userId: Int,
    ): Int

    /**
     * Deletes each key's row in one transaction and returns the total removed, so an empty set
     * gives 0.
     */
    @Transaction
    fun countAccessByKeys(
        userId: Int,
        accessCompositeKeys: Set<DbDriveRecordAccessCompositeKey>,
    ): Int {
        return accessCompositeKeys.sumOf {
            deleteAccess(it.recordUid, it.accessType, it.accessTypeUid, userId)
        }
    }

    @Transaction
    fun syncRecordAccess(
        userId: Int,
        recordUid: String,
        downloadedRows: List<DbDriveRecordAccess>,
    ) {
        // Only rows stored under recordUid take part in the diff. For example, with u1 and u2
        // stored and u2 and u3 downloaded, u1 is deleted and u2 and u3 are saved. An empty
        // download deletes all of the record's rows.
        val downloadedKeys = downloadedRows.map { it.toCompositeKey() }.toSet()
        val existingKeys = getAccessRowsForRecord(userId, recordUid).map { it.toCompositeKey() }.toSet()

        (existingKeys - downloadedKeys).forEach {
            deleteAccess(it.recordUid, it.accessType, it.accessTypeUid, userId)
        }

        if (downloadedRows.isNotEmpty()) {
            saveAccessRows(downloadedRows)
        }
    }
}
