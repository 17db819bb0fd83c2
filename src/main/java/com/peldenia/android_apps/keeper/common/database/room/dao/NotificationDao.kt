/*
 * Stores and reads per-user notifications and their read and approval statuses in Room, and every
 * query is scoped by user id. Notifications are observed as a Flow of combined rows. Statuses are
 * written in batches or one at a time, and the delete and trim methods clear or shrink a user's
 * data one table at a time.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationApprovalStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationCombined
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {
    /**
     * IGNORE keeps an existing notification when an inserted one conflicts with it, so inserting
     * the same batch again changes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNotifications(notification: List<NotificationEntity>)

    @Transaction
    @Query("SELECT * FROM notification WHERE user_id = :userId")
    fun observeNotifications(userId: Int): Flow<List<NotificationCombined>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReadStatuses(statuses: Collection<NotificationReadStatusEntity>)

    /**
     * Unlike the batch insert, IGNORE here keeps an existing status instead of replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertReadStatus(status: NotificationReadStatusEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertApprovalStatuses(statuses: Collection<NotificationApprovalStatusEntity>)

    @Query("DELETE FROM notification WHERE user_id = :userId")
    fun deleteNotifications(userId: Int)

    @Query("DELETE FROM notification_read_status WHERE user_id = :userId")
    fun deleteReadStatuses(userId: Int)

    @Query("DELETE FROM notification_approval_status WHERE user_id = :userId")
    fun deleteApprovalStatuses(userId: Int)

    @Query("DELETE FROM notification WHERE user_id = :userId")
    fun deleteAllForUser(userId: Int)

    /**
     * The subquery takes the user's notifications older than trimTimestamp, newest first, skips
     * the first 100 and deletes the next 100. With 250 such rows, the rows ranked 101 to 200 are
     * deleted and the 50 oldest remain.
     */
    @Query(
        "DELETE FROM notification " +
                "WHERE user_id = :userId AND uid IN " +
                "(SELECT uid " +
                "FROM notification " +
                "WHERE user_id = :userId AND time_in_seconds < :trimTimestamp " +
                "ORDER BY time_in_seconds DESC " +
                "LIMIT 100 OFFSET 100)"
    )
    fun trimNotifications(userId: Int, trimTimestamp: Long)

    @Query("DELETE FROM notification_read_status WHERE user_id = :userId AND time_in_seconds < :trimTimestamp")
    fun trimReadStatuses(userId: Int, trimTimestamp: Long)

    @Query("DELETE FROM notification_approval_status WHERE user_id = :userId AND time_in_seconds < :trimTimestamp")
    fun trimApprovalStatuses(userId: Int, trimTimestamp: Long)

    /**
     * Rows are matched by their exact time_in_seconds, so every status of this user with that
     * timestamp is changed.
     */
    @Query(
        "UPDATE notification_read_status " +
                "SET read_status = :readStatus " +
                "WHERE user_id = :userId AND time_in_seconds = :timestamp"
    )
    fun updateReadStatus(userId: Int, timestamp: Long, readStatus: Int)
}
