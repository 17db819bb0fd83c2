/*
 * Room access to per-user audit rows: read a user's row, delete all of that user's rows, or insert
 * new ones.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData

@Dao
interface AuditDataDao {
    /**
     * Returns null when the user has no row; if several match, Room returns the first.
     */
    @Query("SELECT * FROM AuditData WHERE userId = :userId")
    fun getAuditData(userId: Int): AuditData?

    @Query("DELETE FROM AuditData WHERE userId = :userId")
    suspend fun deleteAuditData(userId: Int)

    @Insert
    suspend fun insert(vararg auditData: AuditData)

}
