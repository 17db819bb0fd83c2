/*
 * Holds the fields of one folder-add sync record as an immutable value, with folder identifiers,
 * key, optional name and parent links, permission flags and an optional array of strings in move.
 * Equality and hashing are written by hand so that two records with the same move contents count
 * as equal and hash alike. The companion supplies a fixed placeholder instance.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

/**
 * Only folderUid, folderType, folderKey and data are required; every other field defaults to null.
 */
data class FolderAddSyncObject(
    val folderUid: String,
    val folderType: String,
    val folderKey: String,
    val parentUid: String? = null,
    val sharedFolderUid: String? = null,
    val name: String? = null,
    val data: String,
    val manageUsers: Boolean? = null,
    val manageRecords: Boolean? = null,
    val canEdit: Boolean? = null,
    val canShare: Boolean? = null,
    val link: Boolean? = null,
    val move: Array<String>? = null
) {
    // Compares the move array by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and objects of any other runtime class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as FolderAddSyncObject

        if (folderUid != other.folderUid) return false
        if (folderType != other.folderType) return false
        if (folderKey != other.folderKey) return false
        if (parentUid != other.parentUid) return false
        if (sharedFolderUid != other.sharedFolderUid) return false
        if (name != other.name) return false
        if (data != other.data) return false
        if (manageUsers != other.manageUsers) return false
        if (manageRecords != other.manageRecords) return false
        if (canEdit != other.canEdit) return false
        if (canShare != other.canShare) return false
        if (link != other.link) return false
        // Treats two null arrays as equal, a null and a non-null array as different, and otherwise
        // compares element by element in order.
        if (!move.contentEquals(other.move)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines each field in the same order as equals, multiplying by 31 at each step. A null
        // field contributes 0.
        var result = folderUid.hashCode()
        result = 31 * result + folderType.hashCode()
        result = 31 * result + folderKey.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + (sharedFolderUid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        result = 31 * result + (manageUsers?.hashCode() ?: 0)
        result = 31 * result + (manageRecords?.hashCode() ?: 0)
        result = 31 * result + (canEdit?.hashCode() ?: 0)
        result = 31 * result + (canShare?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        // Uses the content hash so that records equal under contentEquals also get equal hash
        // codes.
        result = 31 * result + (move?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Sets the four required strings and parentUid, sharedFolderUid and name to "empty", and
         * leaves all flags and move null.
         */
        val EMPTY = FolderAddSyncObject(
            "empty",
            "empty",
            "empty",
            "empty",
            "empty",
            "empty",
            "empty",
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
