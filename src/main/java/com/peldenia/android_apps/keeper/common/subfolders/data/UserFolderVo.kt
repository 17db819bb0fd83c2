/*
 * Models one user folder: its uid, optional parent, folder key with key type, revision, folder
 * type and JSON data. Equality and hashing are written out so the key bytes are compared by
 * content rather than by array identity. createUserFolder builds a fresh top-level folder, and
 * EMPTY supplies a placeholder.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

import com.peldenia.android_apps.keeper.common.subfolders.SubfolderKeyType
import org.json.JSONObject

data class UserFolderVo(
    val folderUid: String,

    val parentUid: String?,

    val userFolderKey: ByteArray,

    val keyType: SubfolderKeyType,

    val revision: Long,

    val folderType: String = FolderType.UserFolder.folderTypeValue,

    val data: JSONObject,
) {
    /**
     * True only for revision 0, as set by createUserFolder; EMPTY's -1 is not new.
     */
    val isNew: Boolean
        get() = revision == 0L

    /**
     * Written out because a data class would compare the ByteArray key by reference; contentEquals
     * compares its bytes instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserFolderVo

        if (folderUid != other.folderUid) return false
        if (parentUid != other.parentUid) return false
        if (revision != other.revision) return false
        if (folderType != other.folderType) return false
        if (data != other.data) return false
        if (!userFolderKey.contentEquals(other.userFolderKey)) return false
        if (keyType != other.keyType) return false

        return true
    }

    /**
     * Mixes the same fields as equals, using contentHashCode for the key, so equal instances share
     * a hash.
     */
    override fun hashCode(): Int {
        var result = folderUid.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + revision.hashCode()
        result = 31 * result + folderType.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + userFolderKey.contentHashCode()
        result = 31 * result + keyType.hashCode()
        return result
    }

    // The folder key is masked so it never ends up in logs.
    override fun toString(): String =
        "UserFolderVo(" +
                "folderUid='$folderUid', " +
                "parentUid=$parentUid, " +
                "revision=$revision, " +
                "folderType='$folderType', " +
                "data=$data, " +
                "userFolderKey=xxxx, " +
                "keyType=$keyType)"

    companion object {
        /**
         * A new top-level user folder (revision 0, no parent) around the given key and data.
         */
        fun createUserFolder(uid: String, keyBytes: ByteArray, keyType: SubfolderKeyType, folderData: JSONObject) =
            UserFolderVo(uid, null, keyBytes, keyType, 0L, FolderType.UserFolder.folderTypeValue, folderData)

        /**
         * JvmField exposes this as a static field to Java callers; revision -1 keeps isNew false.
         */
        @JvmField
        val EMPTY =
            UserFolderVo(
                "empty",
                "empty",
                ByteArray(0),
                SubfolderKeyType.OwnerKey,
                -1L,
                "empty",
                JSONObject()
            )
    }
}
