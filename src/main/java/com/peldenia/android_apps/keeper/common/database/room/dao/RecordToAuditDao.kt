/*
 * Maintains a per-user list of record uids waiting for audit: read the uids, add one, and remove
 * some or all.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordToAudit

@Dao
interface RecordToAuditDao {
    @Query("SELECT recordUid FROM RecordToAudit WHERE userId = :userId")
    fun getRecordUidsToAudit(userId: Int): List<String>

    /**
     * No conflict strategy, so Room's default ABORT throws if the row's key already exists.
     */
    @Insert
    fun insert(recordToAudit: DbRecordToAudit)

    @Query("DELETE FROM RecordToAudit WHERE recordUid IN (:recordUidsToDelete) AND userId = :userId ")
    fun deleteAllInList(userId: Int, recordUidsToDelete: List<String>)

    @Query("DELETE FROM RecordToAudit WHERE userId = :userId")
    fun deleteAll(userId: Int)

    /**
     * Returns rows removed, matched on the entity's primary key.
     */
    @Delete
    fun delete(recordToAudit: DbRecordToAudit): Int
}
