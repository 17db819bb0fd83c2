/*
 * Holds one stored shared-folder folder row, with its key and data kept as raw bytes. equals and
 * hashCode are written out because the data-class defaults compare ByteArray fields by reference.
 * Here both arrays are compared by content, and toString hides them.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

data class SharedFolderFolderDbRecord(
    val sharedFolderUid: String,
    val folderUid: String,
    val parentUid: String?,
    val sharedFolderFolderKey: ByteArray,
    val keyType: Int,
    val revision: Long,
    val folderType: String,
    val data: ByteArray
) {

    companion object {
        /**
         * Sentinel for a missing row: the uids and folderType are "empty", and keyType and
         * revision are -1. Because equals compares content, any record with these same values and
         * empty arrays equals EMPTY.
         */
        val EMPTY = SharedFolderFolderDbRecord(
            "empty",
            "empty",
            "empty",
            ByteArray(0),
            -1,
            -1L,
            "empty",
            ByteArray(0)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SharedFolderFolderDbRecord

        if (sharedFolderUid != other.sharedFolderUid) return false
        if (folderUid != other.folderUid) return false
        if (parentUid != other.parentUid) return false
        // contentEquals compares bytes, so two separately loaded records with the same key bytes
        // are equal.
        if (!sharedFolderFolderKey.contentEquals(other.sharedFolderFolderKey)) return false
        if (keyType != other.keyType) return false
        if (revision != other.revision) return false
        if (folderType != other.folderType) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sharedFolderUid.hashCode()
        result = 31 * result + folderUid.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + sharedFolderFolderKey.contentHashCode()
        result = 31 * result + keyType
        result = 31 * result + revision.hashCode()
        result = 31 * result + folderType.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    /**
     * Key and data print as xxxx, so logging a record never shows their bytes.
     */
    override fun toString(): String {
        return "SharedFolderFolderDbRecord(" +
                "sharedFolderUid='$sharedFolderUid', " +
                "folderUid='$folderUid', " +
                "parentUid=${parentUid}, " +
                "sharedFolderFolderKey=xxxx, " +
                "keyType=$keyType, " +
                "revision=$revision, " +
                "folderType='$folderType', " +
                "data=xxxx)"
    }
}
