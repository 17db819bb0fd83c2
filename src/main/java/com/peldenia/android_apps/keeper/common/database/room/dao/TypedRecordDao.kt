/*
 * Room access to the typedRecord table, where each read and bulk delete is limited to one userId
 * and records are addressed by recordUid. Both save methods replace conflicting rows, so saving a
 * record again overwrites the stored copy instead of failing.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

@Dao
interface TypedRecordDao {
    @Query("SELECT * FROM typedRecord WHERE userId = :userId")
    fun getAllTypedRecords(userId: Int): List<TypedRecord>

    /**
     * Returns only uids stored for this user; missing uids are simply absent, and order follows
     * the database, not the argument list.
     */
    @Query("SELECT * FROM typedRecord WHERE userId = :userId AND recordUid IN (:recordUid)")
    fun getTypedRecords(userId: Int, recordUid: List<String>): List<TypedRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTypedRecord(vararg typedRecord: TypedRecord)

    @Query("SELECT * FROM typedRecord WHERE recordUid = :recordUid AND userId = :userId")
    fun getTypedRecord(userId: Int, recordUid: String): TypedRecord?

    @Delete
    fun deleteTypedRecord(vararg typedRecord: TypedRecord)

    @Update
    fun updateTypedRecord(vararg typedRecord: TypedRecord)

    /**
     * Returns nothing, so the caller cannot tell whether a row was removed.
     */
    @Query("DELETE FROM typedRecord WHERE recordUid = :recordUid AND userId = :userId")
    fun deleteTypedRecordByUid(userId: Int, recordUid: String)


    @Query("DELETE FROM typedRecord WHERE userId = :userId")
    fun deleteAllTypedRecords(userId: Int)

    /**
     * List form of saveTypedRecord; Room writes the whole list in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTypedRecords(typedRecords: List<TypedRecord>)
}
