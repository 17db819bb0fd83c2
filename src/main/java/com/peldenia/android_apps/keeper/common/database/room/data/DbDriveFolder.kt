/*
 * Room entity for one Drive folder row per user, keyed by (userId, uid). A self-referencing
 * foreign key ties (userId, parentUid) to a folder's (userId, uid), so deleting a folder cascades
 * to its subfolders. Because that key is deferred, SQLite checks it only at commit, so a child may
 * be inserted before its parent within one transaction. A null parentUid is not checked against
 * any parent row. Deleting the owning LocalUser removes all of that user's folders.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * A folder in the Keeper Drive hierarchy. The folder's data is kept encrypted in
 * [encryptedData]; [encryptedFolderKey] holds the folder's encrypted key.
 */
@Entity(
    tableName = "DriveFolder",
    primaryKeys = ["userId", "uid"],
    foreignKeys = [
        ForeignKey(
            entity = DbDriveFolder::class,
            parentColumns = ["userId", "uid"],
            childColumns = ["userId", "parentUid"],
            onDelete = ForeignKey.CASCADE,
            deferred = true,
        ),
        ForeignKey(
            entity = LocalUser::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["userId", "parentUid"])],
)
data class DbDriveFolder(
    val uid: String,
    val userId: Int,
    val parentUid: String?,
    val encryptedData: ByteArray,
    val encryptedFolderKey: ByteArray,
    val shared: Boolean,
    val ownerAccountUid: String
) {
    /**
     * Overridden because a data class compares ByteArray fields by reference; here both encrypted
     * arrays are compared by content, so two rows loaded separately with the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbDriveFolder) return false
        return userId == other.userId
            && shared == other.shared
            && uid == other.uid
            && parentUid == other.parentUid
            && encryptedData.contentEquals(other.encryptedData)
            && encryptedFolderKey.contentEquals(other.encryptedFolderKey)
            && ownerAccountUid == other.ownerAccountUid
    }

    /**
     * Uses the same fields as equals, with content hashes for the arrays, so equal folders always
     * hash equally; a null parentUid contributes 0.
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + shared.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + encryptedData.contentHashCode()
        result = 31 * result + encryptedFolderKey.contentHashCode()
        result = 31 * result + ownerAccountUid.hashCode()
        return result
    }

    /**
     * Prints only the lengths of the encrypted arrays, not their bytes.
     */
    override fun toString(): String {
        return "DbDriveFolder(uid=$uid, userId=$userId, parentUid=$parentUid, " +
            "encryptedDataSize=${encryptedData.size}, " +
            "encryptedFolderKeySize=${encryptedFolderKey.size}, " +
            "shared=$shared, ownerAccountUid=$ownerAccountUid)"
    }
}
