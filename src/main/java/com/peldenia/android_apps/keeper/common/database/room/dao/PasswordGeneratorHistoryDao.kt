/*
 * Keeps a per-user history of generated passwords, read newest first by created_millis, and lets
 * callers cap its size.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.peldenia.android_apps.keeper.common.database.room.data.DbPasswordGeneratorHistory

@Dao
interface PasswordGeneratorHistoryDao {
    @Insert
    fun insertHistory(dbPasswordGeneratorHistory: DbPasswordGeneratorHistory)

    @Query("DELETE FROM password_generator_history WHERE user_id = :userId")
    fun deleteAllForUser(userId: Int)

    /**
     * Deletes all of the user's rows except the newest limit rows. A limit of 0 removes every row,
     * and a negative limit keeps all rows because SQLite treats it as no limit.
     */
    @Query(
        "DELETE FROM password_generator_history " +
            "WHERE user_id = :userId AND id NOT IN " +
            "(SELECT id FROM password_generator_history WHERE user_id = :userId ORDER BY created_millis DESC LIMIT :limit)"
    )
    fun trimHistory(userId: Int, limit: Int)

    @Query(
        "SELECT * FROM password_generator_history WHERE user_id = :userId ORDER BY created_millis DESC LIMIT :limit"
    )
    fun getHistory(userId: Int, limit: Int): List<DbPasswordGeneratorHistory>
}
