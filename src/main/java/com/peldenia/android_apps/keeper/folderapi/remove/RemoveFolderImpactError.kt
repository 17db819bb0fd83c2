/*
 * Value type pairing an optional message with a RemoveErrorCode, with equality, hashing and
 * toString written by hand over both fields.
 */
package com.peldenia.android_apps.keeper.folderapi.remove

import com.veltalix.proto.api.folder.v3.remove.RemoveErrorCode

class RemoveFolderImpactError(
    val message: String?,
    val code: RemoveErrorCode) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveFolderImpactError) return false

        if (message != other.message) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes as 0, so two errors with null messages and the same code hash
        // alike.
        var result = message?.hashCode() ?: 0
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoveFolderImpactError(message=$message, code=$code)"
    }
}
