/*
 * Wraps the Room database's notification DAO so callers can store notifications together with
 * their read and approval statuses, per user. Single writes go straight to the DAO. Trimming and
 * clearing run their three DAO calls inside one transaction, so the notification, read-status and
 * approval-status tables change together. runInTransaction lets callers group their own calls the
 * same way.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationApprovalStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity
import com.veltalix.proto.NotificationCenter

class NotificationRepository(private val database: KeeperDatabase) {

    fun insertNotifications(notifications: List<NotificationEntity>) {
        database.notificationDao().insertNotifications(notifications)
    }

    // All-read marker.
    fun markNotificationsRead(userId: Int, timestamp: Long) {
        // Every read status of the user up to the timestamp is set, and status is the wire number of
        // NRS_READ, so the stored value matches the proto enum.
        database.notificationDao().updateReadStatus(
            userId = userId,
            timestamp = timestamp,
            readStatus = NotificationCenter.NotificationReadStatus.NRS_READ.number
        )
    }

    /**
     * Room commits when operations returns and rolls back if it throws, so a caller can batch
     * several of these methods atomically.
     */
    fun runInTransaction(operations: () -> Unit) {
        database.runInTransaction { operations() }
    }

    fun trimOldNotifications(userId: Int, trimTimestamp: Long) {
        // All three trims use the same trimTimestamp and commit together; if one throws, none of
        // them takes effect.
        database.runInTransaction {
            val dao = database.notificationDao()
            dao.trimNotifications(userId, trimTimestamp)
            dao.trimReadStatuses(userId, trimTimestamp)
            dao.trimApprovalStatuses(userId, trimTimestamp)
        }
    }

    fun saveReadStatus(status: NotificationReadStatusEntity) {
        database.notificationDao().insertReadStatus(status)
    }

    fun saveReadStatuses(readStatuses: Collection<NotificationReadStatusEntity>) {
        database.notificationDao().insertReadStatuses(readStatuses)
    }

    fun updateApprovalStatuses(approvalStatuses: Collection<NotificationApprovalStatusEntity>) {
        // Approval statuses are written through the DAO's insert method.
        database.notificationDao().insertApprovalStatuses(approvalStatuses)
    }

    fun clearUserNotifications(userId: Int) {
        // The user's notifications and both status tables are removed in one transaction.
        database.runInTransaction {
            val dao = database.notificationDao()
            dao.deleteNotifications(userId)
            dao.deleteReadStatuses(userId)
            dao.deleteApprovalStatuses(userId)
        }
    }

    /**
     * Returns the DAO's observable query for the user as it is.
     */
    fun getNotificationsFlow(userId: Int) = database.notificationDao().observeNotifications(userId)
}
