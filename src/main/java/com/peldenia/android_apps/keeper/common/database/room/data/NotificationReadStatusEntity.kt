/*
 * Holds a user's read status code and time in seconds for the notification with this uid. Its
 * equals, hashCode and toString cover all four fields.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class NotificationReadStatusEntity(
    var userId: Int,
    val uid: String,
    val readStatus: Int,
    val timeInSeconds: Long
) {
    /**
     * Equal only when user, uid, read status and time all match, so the same status at a different
     * time counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationReadStatusEntity) return false

        if (userId != other.userId) return false
        if (uid != other.uid) return false
        if (readStatus != other.readStatus) return false
        if (timeInSeconds != other.timeInSeconds) return false

        return true
    }

    /**
     * Hashes the fields in the order equals checks them, so equal objects get the same hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + readStatus.hashCode()
        result = 31 * result + timeInSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationReadStatusEntity(userId=$userId, uid=$uid, readStatus=$readStatus, timeInSeconds=$timeInSeconds)"
    }
}
