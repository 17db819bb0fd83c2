/*
 * Room entity for one RecordRotation row per user and record uid, holding an encrypted blob and a
 * disabled flag. The composite primary key and the unique index over the same columns have the
 * same name and columns as those Migration8to9 creates. Deleting the LocalUser row cascades to its
 * rotations. Equality and hashing are written by hand so that two rows with equal bytes in
 * separate arrays count as equal.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    primaryKeys = ["userId", "recordUid"],
    indices = [Index(
        name = "index_RecordRotation_userId_recordUid",
        value = ["userId", "recordUid"],
        unique = true
    )],
    foreignKeys = [
        ForeignKey(
            entity = LocalUser::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION,
        )
    ]
)
data class RecordRotation(
    var userId: Int,
    var recordUid: String,
    var encryptedData: ByteArray,
    var isDisabled: Boolean,
) {
    // Compares the encrypted data by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes rejects null and also rejects instances of any other class.
        if (javaClass != other?.javaClass) return false

        other as RecordRotation

        if (userId != other.userId) return false
        if (recordUid != other.recordUid) return false
        if (!encryptedData.contentEquals(other.encryptedData)) return false
        return isDisabled == other.isDisabled
    }

    /**
     * Uses the usual 31-multiplier fold, but with contentHashCode, so that objects equal under
     * equals share a hash.
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + recordUid.hashCode()
        result = 31 * result + encryptedData.contentHashCode()
        result = 31 * result + isDisabled.hashCode()
        return result
    }
}
