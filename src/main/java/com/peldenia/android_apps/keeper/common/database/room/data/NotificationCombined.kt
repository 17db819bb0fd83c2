/*
 * Joins one notification with its read status and approval status, either of which may be null.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class NotificationCombined(
    val notification: NotificationEntity,

    val readStatus: NotificationReadStatusEntity?,

    val approvalStatus: NotificationApprovalStatusEntity?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationCombined) return false

        // This delegates to NotificationEntity.equals, which compares its byte arrays by content.
        if (notification != other.notification) return false
        if (readStatus != other.readStatus) return false
        if (approvalStatus != other.approvalStatus) return false

        return true
    }

    /**
     * A null status adds 0, so with both statuses null the result is notification.hashCode() *
     * 961.
     */
    override fun hashCode(): Int {
        var result = notification.hashCode()
        result = 31 * result + (readStatus?.hashCode() ?: 0)
        result = 31 * result + (approvalStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotificationCombined(notification=$notification, readStatus=$readStatus, approvalStatus=$approvalStatus)"
    }
}
