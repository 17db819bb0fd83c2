/*
 * Room access to LocalKey rows, found by uid within a user or listed per user. Inserts replace
 * conflicting rows.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey

@Dao
interface LocalKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg localKey: LocalKey)

    /**
     * REPLACE covers constraint conflicts raised by the update; rows not found by primary key stay
     * unchanged.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg localKey: LocalKey)

    @Query("SELECT * FROM LocalKey WHERE uid = :uid AND userId = :userId")
    fun getLocalKey(uid: String, userId: Int): LocalKey?

    @Query("SELECT * FROM LocalKey WHERE userId = :userId")
    fun getLocalKeys(userId: Int): List<LocalKey>

    @Delete
    fun deleteLocalKey(vararg localKey: LocalKey)

    /**
     * Removes every key of the user; LocalUserDao.selfDestruct runs this same statement.
     */
    @Query("DELETE FROM LocalKey WHERE userId = :userId")
    fun deleteLocalKeys(userId: Int)
}
