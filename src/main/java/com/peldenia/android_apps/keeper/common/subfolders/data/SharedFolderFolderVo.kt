/*
 * Represents one folder inside a shared folder, holding its key bytes, key type, revision and JSON
 * data. It overrides equality, hashing and the string form so that the key array is compared by
 * its contents and never printed.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

import com.peldenia.android_apps.keeper.common.subfolders.SubfolderKeyType
import org.json.JSONObject

data class SharedFolderFolderVo (
    val sharedFolderUid: String,
    val folderUid: String,
    val parentUid: String?,
    val sharedFolderFolderKey: ByteArray,
    val keyType: SubfolderKeyType,
    val revision: Long,
    val folderType: String = FolderType.SharedFolderFolder.folderTypeValue,
    val data: JSONObject
) {
    /**
     * Written by hand because the generated data-class equals would compare the key ByteArray by
     * reference; contentEquals makes copies with equal key bytes match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SharedFolderFolderVo

        if (sharedFolderUid != other.sharedFolderUid) return false
        if (folderUid != other.folderUid) return false
        if (parentUid != other.parentUid) return false
        if (!sharedFolderFolderKey.contentEquals(other.sharedFolderFolderKey)) return false
        if (keyType != other.keyType) return false
        if (revision != other.revision) return false
        if (folderType != other.folderType) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Mirrors equals, using contentHashCode for the key so equal instances hash alike; a null
     * parentUid contributes 0.
     */
    override fun hashCode(): Int {
        var result = sharedFolderUid.hashCode()
        result = 31 * result + folderUid.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + sharedFolderFolderKey.contentHashCode()
        result = 31 * result + keyType.hashCode()
        result = 31 * result + revision.hashCode()
        result = 31 * result + folderType.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * Prints every property except the key, which is shown as a fixed mask so key bytes never
     * reach logs.
     */
    override fun toString(): String {
        return "SharedFolderFolderVo(" +
            "sharedFolderUid='$sharedFolderUid', " +
            "folderUid='$folderUid', " +
            "parentUid=$parentUid, " +
            "sharedFolderFolderKey=xxxx, " +
            "keyType=$keyType, " +
            "revision=$revision, " +
            "folderType='$folderType', " +
            "data=$data" +
        ")"
    }

    /**
     * Revision 0 marks a folder not yet stored; EMPTY uses -1, so it does not count as new.
     */
    val isNew: Boolean get() = revision == 0L

    companion object {
        val EMPTY = SharedFolderFolderVo(
            "empty",
            "empty",
            "empty",
            byteArrayOf(),
            SubfolderKeyType.OwnerKey,
            -1,
            FolderType.SharedFolderFolder.folderTypeValue,
            JSONObject()
        )
    }
}
