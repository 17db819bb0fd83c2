/*
 * Holds one user_folder row in memory. equals and hashCode are written by hand because the
 * generated data-class versions would compare the data and userFolderKey byte arrays by reference.
 * With contentEquals and contentHashCode, two records built from separate arrays with the same
 * bytes are equal and hash alike. toString prints every field except those two arrays, which it
 * replaces with a fixed mask.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType

data class UserFolderDbRecord(
        val folderUid: String,
        val parentUid: String?,
        val revision: Long,
        val folderType: String = FolderType.UserFolder.folderTypeValue,
        val data: ByteArray,
        val userFolderKey: ByteArray,
        val keyType: Int
) {
    companion object {
        /**
         * Shared instance with "empty" text fields, revision -1, keyType -1 and zero-length
         * arrays.
         */
        val EMPTY = UserFolderDbRecord("empty", "empty", -1, "empty", byteArrayOf(), byteArrayOf(), -1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserFolderDbRecord

        if (folderUid != other.folderUid) return false
        if (parentUid != other.parentUid) return false
        if (revision != other.revision) return false
        if (folderType != other.folderType) return false
        // contentEquals compares byte by byte. For example, byteArrayOf(1, 2) equals a separate
        // byteArrayOf(1, 2), while == on the arrays would be false.
        if (!data.contentEquals(other.data)) return false
        if (!userFolderKey.contentEquals(other.userFolderKey)) return false
        if (keyType != other.keyType) return false

        return true
    }

    /**
     * Combines the fields in the same order equals checks them, with the usual multiplier of 31.
     * Array fields use content hashes so equal records always hash the same. A null parentUid
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = folderUid.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + revision.hashCode()
        result = 31 * result + folderType.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + userFolderKey.contentHashCode()
        result = 31 * result + keyType.hashCode()
        return result
    }

    override fun toString(): String {
        // The byte array contents are never printed, so logging a record does not expose the
        // folder data or key.
        return "UserFolderDbRecord(folderUid='$folderUid', parentUid=$parentUid, revision=$revision, folderType='$folderType', data=xxxx, userFolderKey=xxxx, keyType=$keyType)"
    }


}
