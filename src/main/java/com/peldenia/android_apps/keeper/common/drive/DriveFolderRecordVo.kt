/*
 * Value object that pairs a record uid with an optional folder uid, with equality and hashing
 * based on both fields.
 */
package com.peldenia.android_apps.keeper.common.drive

class DriveFolderRecordVo(
    val folderUid: String?,
    val recordUid: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriveFolderRecordVo) return false
        if (folderUid != other.folderUid) return false
        if (recordUid != other.recordUid) return false
        return true
    }

    override fun hashCode(): Int {
        // A null folderUid hashes as 0, matching equals, where two null folder uids count as
        // equal.
        var result = folderUid?.hashCode() ?: 0
        result = 31 * result + recordUid.hashCode()
        return result
    }

    override fun toString(): String {
        return "DriveFolderRecordVo(folderUid=$folderUid, recordUid=$recordUid)"
    }
}
