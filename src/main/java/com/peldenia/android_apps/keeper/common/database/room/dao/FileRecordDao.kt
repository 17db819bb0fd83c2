/*
 * Room access to the fileRecord table, with every query scoped by userId so accounts sharing the
 * database stay apart. Both save methods use REPLACE, so writing a row that conflicts on a key
 * overwrites the stored one instead of failing.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.DbFileRecord

@Dao
interface FileRecordDao {
    @Query("SELECT * FROM fileRecord WHERE userId = :userId")
    fun getAllFileRecords(userId: Int): List<DbFileRecord>

    @Query("DELETE FROM fileRecord WHERE userId = :userId")
    fun deleteAllFileRecords(userId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFileRecord(vararg dbFileRecord: DbFileRecord)

    @Query("SELECT * FROM fileRecord WHERE id = :uid AND userId = :userId")
    fun getFileRecord(userId: Int, uid: String): DbFileRecord?

    @Query("SELECT * FROM fileRecord WHERE id IN (:uids) AND userId = :userId")
    fun getFileRecords(userId: Int, uids: Collection<String>): List<DbFileRecord>

    /**
     * Deletes by the entities' primary key, unlike the userId-and-uid overload below, which also
     * reports a count.
     */
    @Delete
    fun deleteFileRecord(vararg dbFileRecord: DbFileRecord)

    @Query("DELETE FROM fileRecord WHERE id = :uid AND userId = :userId")
    fun deleteFileRecord(userId: Int, uid: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFileRecords(dbFileRecords: List<DbFileRecord>)

    @Update
    fun updateFileRecord(vararg dbFileRecord: DbFileRecord)

    /**
     * Lowers revision in SQL without reading it first, e.g. 5 becomes 4; returns rows changed, 0
     * when the uid is absent for this user.
     */
    @Query("UPDATE fileRecord SET revision = revision - 1 WHERE id = :uid AND userId = :userId")
    fun decrementRevision(userId: Int, uid: String): Int

    /**
     * Only rows whose action is 'swap' or 'add'; any other action, or null, is left out.
     */
    @Query("SELECT * FROM fileRecord WHERE (action = 'swap' OR action = 'add') AND userId = :userId")
    fun getModifiedFileRecords(userId: Int): List<DbFileRecord>
}
