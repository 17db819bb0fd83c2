/*
 * Tracks favicon download failures per string id, with lookup, insert, update and delete by that
 * id.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.DbFaviconDownloadFailure

@Dao
interface FaviconDownloadFailureDao {
    @Query("SELECT * FROM DbFaviconDownloadFailure WHERE id = :id")
    fun getFaviconDownloadFailure(id: String): DbFaviconDownloadFailure?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertFaviconDownloadFailure(faviconDownloadFailure: DbFaviconDownloadFailure)

    /**
     * Matches on the primary key id and changes nothing if no row exists, so the first failure
     * must go through the ABORT insert, which throws on a duplicate id.
     */
    @Update
    fun updateFaviconDownloadFailure(faviconDownloadFailure: DbFaviconDownloadFailure)

    /**
     * Returns rows deleted, 0 or 1 since id is the primary key.
     */
    @Query("DELETE FROM DbFaviconDownloadFailure WHERE id = :id")
    fun deleteFaviconDownloadFailure(id: String): Int
}
