/*
 * Holds a link from a parent record to a child record with its key bytes, revision and drive flag,
 * and overrides equality, hashing and printing so the key array is handled by content.
 */
package com.peldenia.android_apps.keeper.recordapi.link

class RecordLinkVo(
    val parentRecordUid: String,
    val childRecordUid: String,
    val recordKey: ByteArray,
    val revision: Long,
    val driveRecord: Boolean
){
    /**
     * Compares all five fields, and compares the ByteArray by content, because array equals checks
     * only identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecordLinkVo
        if (parentRecordUid != other.parentRecordUid) return false
        if (childRecordUid != other.childRecordUid) return false
        if (!recordKey.contentEquals(other.recordKey)) return false
        if (revision != other.revision) return false
        if (driveRecord != other.driveRecord) return false
        return true
    }

    /**
     * Mixes the same five fields with factor 31 and uses contentHashCode for the key, so objects
     * that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = parentRecordUid.hashCode()
        result = 31 * result + childRecordUid.hashCode()
        result = 31 * result + recordKey.contentHashCode()
        result = 31 * result + revision.hashCode()
        result = 31 * result + driveRecord.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the key bytes as a list, for example [1, 2], rather than the array's identity.
        return "RecordLinkVo(parentRecordUid=$parentRecordUid, childRecordUid=$childRecordUid, recordKey=${recordKey.contentToString()}, revision=$revision, driveRecord=$driveRecord)"
    }
}
