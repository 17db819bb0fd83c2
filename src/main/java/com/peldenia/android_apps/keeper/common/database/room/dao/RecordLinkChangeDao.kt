/*
 * Keeps per-user link change entries for a record uid: list them newest first by timeChecked,
 * delete them all, or add one.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLinkChange

@Dao
interface RecordLinkChangeDao {
    @Query("SELECT * FROM dbRecordLinkChange WHERE recordUid = :uid AND userId = :userId ORDER BY timeChecked DESC")
    fun getRecordLinkChanges(userId: Int, uid: String): List<DbRecordLinkChange>

    /**
     * Removes every entry for that record and returns the count, 0 when none existed.
     */
    @Query("DELETE FROM dbRecordLinkChange WHERE recordUid = :uid AND userId = :userId")
    fun delete(userId: Int, uid: String): Int

    @Insert
    fun insert(recordLinkChange: DbRecordLinkChange)
}
