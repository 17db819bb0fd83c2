/*
 * Holds a file record's synced fields for storage, with equality and hashing written by hand. The
 * key array is compared and hashed by content, and both methods use the same six fields, so equal
 * records get equal hashes. The companion extension builds one from a FileRecord, with the
 * revision and modified flag supplied by the caller.
 */
package com.peldenia.android_apps.keeper.common.recordtype.sync

import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import org.json.JSONObject

data class SyncFileRecord(
        val uid: String,
        val recordKey: ByteArray,
        var data: JSONObject,
        val fileSize: Long?,
        val thumbSize: Int?,
        val revision: Long,
        val modified: Boolean
) {
        // `modified` is deliberately left out of equality and hashing
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SyncFileRecord

                if (uid != other.uid) return false
                // ByteArray equality is by identity, so contentEquals is needed for two copies of
                // the same key to match.
                if (!recordKey.contentEquals(other.recordKey)) return false
                if (data != other.data) return false
                if (fileSize != other.fileSize) return false
                if (thumbSize != other.thumbSize) return false
                return revision == other.revision
        }

        /**
         * Folds the fields that equals checks with a multiplier of 31. A null fileSize or
         * thumbSize adds 0, and thumbSize is added directly as its Int value.
         */
        override fun hashCode(): Int {
                var result = uid.hashCode()
                result = 31 * result + recordKey.contentHashCode()
                result = 31 * result + data.hashCode()
                result = 31 * result + (fileSize?.hashCode() ?: 0)
                result = 31 * result + (thumbSize ?: 0)
                result = 31 * result + revision.hashCode()
                return result
        }

        companion object {
                fun FileRecord.toSyncFileRecord(revision: Long, modified: Boolean): SyncFileRecord {
                        return SyncFileRecord(
                                uid,
                                recordKey,
                                data,
                                getFileSize(),
                                thumbSize,
                                revision,
                                modified
                        )
                }
        }
}
