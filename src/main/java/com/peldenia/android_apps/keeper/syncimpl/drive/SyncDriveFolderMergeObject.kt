/*
 * Carries one folder's merge state (uid, parent, key, JSON data, owner and shared flag) with
 * value-based equality.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import org.json.JSONObject

data class SyncDriveFolderMergeObject(
    val uid: String,
    val parentUid: String?,
    val folderKey: ByteArray,
    val data: JSONObject,
    val ownerAccountUid: String,
    val shared: Boolean? = null,
) {
    // Key bytes are compared by content and data by its JSON text; ownerAccountUid is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SyncDriveFolderMergeObject
        if (shared != other.shared) return false
        if (uid != other.uid) return false
        if (parentUid != other.parentUid) return false
        if (!folderKey.contentEquals(other.folderKey)) return false
        // Data counts as equal only when its serialized text matches exactly, so equality depends
        // on toString output.
        if (data.toString() != other.data.toString()) return false
        return true
    }

    /**
     * The hash mixes the same fields as equals, using the key's content hash and the JSON text's
     * hash, so equal objects hash alike. ownerAccountUid is left out to match equals.
     */
    override fun hashCode(): Int {
        var result = shared?.hashCode() ?: 0
        result = 31 * result + uid.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + folderKey.contentHashCode()
        result = 31 * result + data.toString().hashCode()
        return result
    }
}
