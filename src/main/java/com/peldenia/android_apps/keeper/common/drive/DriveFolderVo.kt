/*
 * Holds a drive folder's identity, parent, key bytes, JSON data, sharing flag and owner uid, with
 * equality defined by content.
 */
package com.peldenia.android_apps.keeper.common.drive

import org.json.JSONObject

/**
 * A drive folder with its key and JSON data. Equality compares [data] by its string form.
 */
class DriveFolderVo(
    val uid: String,
    val parentUid: String?,
    val folderKey: ByteArray,
    val data: JSONObject,
    val isShared: Boolean,
    val ownerAccountUid: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means a subclass instance never equals
        // a DriveFolderVo.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DriveFolderVo
        if (isShared != that.isShared) return false
        if (uid != that.uid) return false
        if (if (parentUid != that.parentUid) true else false) return false
        // The key is compared byte by byte, because plain array equality would compare references.
        if (!folderKey.contentEquals(that.folderKey)) return false
        if (ownerAccountUid != that.ownerAccountUid) return false
        // Two JSON objects that hold the same entries but serialize differently count as unequal
        // here.
        return if (data.toString() != that.data.toString()) false else true
    }

    override fun hashCode(): Int {
        var result = isShared.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + if (parentUid != null) parentUid.hashCode() else 0
        result = 31 * result + folderKey.contentHashCode()
        result = 31 * result + ownerAccountUid.hashCode()
        // Hashes the same serialized text that equals compares, which keeps hashing and equality
        // consistent.
        result = 31 * result + data.toString().hashCode()
        return result
    }

    override fun toString(): String {
        // Only the key's length is printed, never its bytes.
        return "DriveFolderVo(uid=$uid, parentUid=$parentUid, folderKeySize=${folderKey.size}, data=$data, shared=$isShared, ownerAccountUid=$ownerAccountUid)"
    }
}
