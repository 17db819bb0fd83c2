/*
 * Room DAO for the iconDownloadsFailed table, which records failed icon downloads by id; rows are
 * saved, removed by entity, or looked up and deleted by id.
 */
package com.peldenia.android_apps.keeper.faviconapi.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FaviconDownloadFailureDao {

    /**
     * Inserting a row that conflicts with an existing one overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(faviconDownloadFailure: DbFaviconDownloadFailure)

    @Delete
    fun delete(faviconDownloadFailure: DbFaviconDownloadFailure)

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from iconDownloadsFailed where id = :id")
    fun findById(id: String): DbFaviconDownloadFailure?

    @Query("delete from iconDownloadsFailed where id = :id")
    fun deleteById(id: String): Int
}
