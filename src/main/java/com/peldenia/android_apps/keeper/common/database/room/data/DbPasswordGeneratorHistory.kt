/*
 * Room table row holding one encrypted password-generator history entry tied to a local user. Rows
 * are removed along with their LocalUser parent through the cascading foreign key, and the userId
 * index serves that link.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "PasswordGeneratorHistory",
    foreignKeys = [
        ForeignKey(
            entity = LocalUser::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["userId"])],
)
data class DbPasswordGeneratorHistory(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var userId: Int = -1,
    var createdMillis: Long, // Timestamp (milliseconds)
    var encryptedData: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DbPasswordGeneratorHistory

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (createdMillis != other.createdMillis) return false
        // A ByteArray compared with == matches only the same array object, so contentEquals is
        // needed for two rows with equal bytes to count as equal.
        if (!encryptedData.contentEquals(other.encryptedData)) return false

        return true
    }

    /**
     * Mirrors equals by hashing encryptedData by content, so equal rows give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + userId
        result = 31 * result + createdMillis.hashCode()
        result = 31 * result + encryptedData.contentHashCode()
        return result
    }
}
