/*
 * Room entity, also kotlinx-serializable, storing one encoded key per user, optional uid and key
 * type, plus an optional encoded known value and a revision. Equality and hashing use only the
 * identifying fields and revision, and the string form hides both byte arrays.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import kotlinx.serialization.Serializable

/**
 * At most one row per user, uid and key type; SQLite treats NULLs as distinct, so null-uid rows
 * escape this limit.
 */
@Serializable
@Entity(tableName = "local_key",
    indices=[Index(value=["user_id","uid","key_type"],unique=true)])
data class LocalKey(
    @ColumnInfo(name = "user_id")
    val userId: Int,

    @ColumnInfo(name = "uid", index = true)
    val uid: String?, // shared_folder uid/ team uid

    @ColumnInfo(name = "key_type")
    val localKeyType: LocalKeyType,

    @ColumnInfo(name = "encoded_key")
    val encodedKey: ByteArray,

    @ColumnInfo(name = "encoded_known_value")
    val encodedKnownValue: ByteArray?,

    @ColumnInfo(name = "local_key_revision")
    val localKeyRevision: Long
) {
    /**
     * Kept out of the constructor, so copy() and componentN() ignore it; 0 lets Room assign one.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Both byte arrays and id are skipped, so two keys with different key bytes count as equal if
     * user, uid, type and revision match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalKey

        if (userId != other.userId) return false
        if (uid != other.uid) return false
        if (localKeyType != other.localKeyType) return false
        if (localKeyRevision != other.localKeyRevision) return false

        return true
    }

    /**
     * Uses exactly the fields equals compares, keeping equal keys' hashes equal.
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + localKeyType.hashCode()
        result = 31 * result + localKeyRevision.hashCode()
        return result
    }

    /**
     * Neither key array is printed, so logged keys expose no key bytes.
     */
    override fun toString(): String {
        val encodedKeyString = "<omitted>"
        return "LocalKey(" +
                "userId=$userId, " +
                "uid=$uid, " +
                "localKeyType=$localKeyType, " +
                "encodedKey=$encodedKeyString, " +
                "encodedKnownValue=<omitted>, " +
                "localKeyRevision=$localKeyRevision, " +
                "id=$id" +
                ")"
    }
}
