/*
 * Stores per-user rotation settings, each found by user id and record uid. Callers can look one
 * up, set its disabled flag, and delete one record, a list of records, or every rotation for the
 * user.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldenia.android_apps.keeper.common.database.room.data.RecordRotation

@Dao
interface RecordRotationDao {
    /**
     * REPLACE overwrites a stored rotation whose key conflicts with an inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRotations(recordRotations: List<RecordRotation>)

    @Query("DELETE FROM record_rotation WHERE user_id = :userId AND record_uid = :recordUid")
    fun deleteRotation(userId: Int, recordUid: String)

    @Query("DELETE FROM record_rotation WHERE user_id = :userId")
    fun deleteAllRotations(userId: Int)

    @Query("DELETE FROM record_rotation WHERE user_id = :userId AND record_uid IN (:recordUidList)")
    fun deleteRotations(userId: Int, recordUidList: List<String>)

    /**
     * Returns null when the user has no rotation for that record.
     */
    @Query("SELECT * FROM record_rotation WHERE user_id = :userId AND record_uid = :recordUid")
    fun getRotation(userId: Int, recordUid: String): RecordRotation?

    @Query("UPDATE record_rotation SET is_disabled = :isDisabled WHERE user_id = :userId AND record_uid = :recordUid")
    fun setRotationDisabled(userId: Int, recordUid: String, isDisabled: Boolean): Int
}
