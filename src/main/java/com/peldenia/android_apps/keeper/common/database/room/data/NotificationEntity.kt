/*
 * Holds one notification for a user: its uid, type, sender details, time in seconds and four
 * nullable byte-array payloads. Equality, hashing and printing are written out so that these
 * arrays are handled by their contents rather than by array identity.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

data class NotificationEntity(
    var userId: Int,
    val uid: String,
    val type: Int,
    val categories: ByteArray?,
    val senderType: Int,
    val senderEmail: String,
    val senderFullName: String,
    val encryptedData: ByteArray?,
    val timeInSeconds: Long,
    val sharedRefs: ByteArray?,
    val parameters: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same runtime class, so an instance of a subclass never equals this
        // one.
        if (other?.javaClass != javaClass) return false

        other as NotificationEntity

        if (userId != other.userId) return false
        if (uid != other.uid) return false
        if (type != other.type) return false
        // Nullable contentEquals treats two nulls as equal, and treats null as different from any
        // array, including an empty one.
        if (!categories.contentEquals(other.categories)) return false
        if (senderType != other.senderType) return false
        if (senderEmail != other.senderEmail) return false
        if (senderFullName != other.senderFullName) return false
        if (!encryptedData.contentEquals(other.encryptedData)) return false
        if (timeInSeconds != other.timeInSeconds) return false
        if (!sharedRefs.contentEquals(other.sharedRefs)) return false
        if (!parameters.contentEquals(other.parameters)) return false

        return true
    }

    /**
     * This follows the same field order as equals. Each nullable array goes through
     * contentHashCode, which adds 0 for null.
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + uid.hashCode()
        result = 31 * result + type
        result = 31 * result + categories.contentHashCode()
        result = 31 * result + senderType
        result = 31 * result + senderEmail.hashCode()
        result = 31 * result + senderFullName.hashCode()
        result = 31 * result + encryptedData.contentHashCode()
        result = 31 * result + timeInSeconds.hashCode()
        result = 31 * result + sharedRefs.contentHashCode()
        result = 31 * result + parameters.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString lists every byte of each array, including encryptedData, and a null
        // array prints as null.
        return "NotificationEntity(userId=$userId, uid=$uid, type=$type, categories=${categories?.contentToString()}, senderType=$senderType, senderEmail=$senderEmail, senderFullName=$senderFullName, encryptedData=${encryptedData?.contentToString()}, timeInSeconds=$timeInSeconds, sharedRefs=${sharedRefs?.contentToString()}, parameters=${parameters?.contentToString()})"
    }
}
