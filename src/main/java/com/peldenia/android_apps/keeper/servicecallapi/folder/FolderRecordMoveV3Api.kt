/*
 * Describes a batch move of records between folders. Each Params gives a record UID, optional
 * source and target folder UIDs and an encrypted record key. The call returns either per-record
 * statuses or a JSON failure, and makeRequest is an alias for moveRecords.
 */
package com.peldenia.android_apps.keeper.servicecallapi.folder

import org.json.JSONObject

interface FolderRecordMoveV3Api {
    /**
     * Both folder UIDs may be null, while the record UID and key are required. Because the key is
     * a ByteArray, equals and hashCode are overridden.
     */
    data class Params(
        val sourceFolderUid: String?,
        val targetFolderUid: String?,
        val recordUid: String,
        val encryptedRecordKey: ByteArray
    ) {
        // Compares the record key by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rejects null and other classes before the cast below.
            if (javaClass != other?.javaClass) return false

            other as Params

            if (sourceFolderUid != other.sourceFolderUid) return false
            if (targetFolderUid != other.targetFolderUid) return false
            if (recordUid != other.recordUid) return false
            if (!encryptedRecordKey.contentEquals(other.encryptedRecordKey)) return false

            return true
        }

        /**
         * This matches equals by hashing the key's contents. Null folder UIDs add 0, and each
         * earlier sum is multiplied by 31 before the next field is added.
         */
        override fun hashCode(): Int {
            var result = sourceFolderUid?.hashCode() ?: 0
            result = 31 * result + (targetFolderUid?.hashCode() ?: 0)
            result = 31 * result + recordUid.hashCode()
            result = 31 * result + encryptedRecordKey.contentHashCode()
            return result
        }
    }

    /**
     * Outcome and MoveStatus reuse the types from FolderMoveV3Api, so record moves and folder
     * moves report status the same way.
     */
    data class ResultStatus(
        val recordUid: String,
        val outcome: FolderMoveV3Api.Outcome,
        val moveStatus: FolderMoveV3Api.MoveStatus,
        val message: String?
    )

    sealed class Result {
        data class Success(val statuses: List<ResultStatus>) : Result()
        data class Failure(val errorJson: JSONObject) : Result()
    }

    fun moveRecords(params: List<Params>): Result

    /**
     * This only forwards to moveRecords, so an implementation needs to supply moveRecords alone.
     */
    fun makeRequest(params: List<Params>): Result = moveRecords(params)
}
