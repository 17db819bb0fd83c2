/*
 * Holds a user's approval status code and time in seconds for the notification with this uid. Its
 * equals, hashCode and toString cover all four fields.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class NotificationApprovalStatusEntity(
    var userId: Int,
    val uid: String,
    val approvalStatus: Int,
    val timeInSeconds: Long
) {
    /**
     * Two statuses are equal only when user, uid, status and time all match, so the same status
     * recorded at a different time counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationApprovalStatusEntity) return false

        if (userId != other.userId) return false
        if (uid != other.uid) return false
        if (approvalStatus != other.approvalStatus) return false
        if (timeInSeconds != other.timeInSeconds) return false

        return true
    }

    /**
     * Hashes the fields in the order equals checks them, so equal objects get the same hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + approvalStatus.hashCode()
        result = 31 * result + timeInSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationApprovalStatusEntity(userId=$userId, uid=$uid, approvalStatus=$approvalStatus, timeInSeconds=$timeInSeconds)"
    }
}
