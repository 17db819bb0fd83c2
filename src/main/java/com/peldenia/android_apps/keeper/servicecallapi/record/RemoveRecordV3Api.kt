package com.peldenia.android_apps.keeper.servicecallapi.record

import com.veltalix.proto.api.folder.v3.remove.RecordOperationType
import org.json.JSONObject

/**
 * Removal takes two steps. previewRemoveRecords returns a Success whose confirmationToken goes
 * into RemoveRecordParams for removeRecords, along with the records and operation type.
 */
interface RemoveRecordV3Api {
    /**
     * Represents a record to remove with its associated folder.
     *
     * @property folderUid Folder UID where the record is assigned (may be null)
     * @property recordUid UID of the record to remove
     */
    data class RecordToRemove(
        val folderUid: ByteArray?,
        val recordUid: ByteArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RecordToRemove

            // The nullable overload of contentEquals treats two null folder UIDs as equal and null
            // versus non-null as different. Records without a folder therefore still compare by
            // recordUid.
            if (!folderUid.contentEquals(other.folderUid)) return false
            if (!recordUid.contentEquals(other.recordUid)) return false

            return true
        }

        override fun hashCode(): Int {
            // A null folderUid hashes as 0, which agrees with equals treating two nulls as equal.
            var result = folderUid?.contentHashCode() ?: 0
            result = 31 * result + recordUid.contentHashCode()
            return result
        }
    }

    /**
     * @property recordsToRemove List of [RecordToRemove] objects containing folder and record UID information
     * @property recordOperationType Type of operation
     * @property confirmationToken Token from Step 1
     */
    data class RemoveRecordParams(
        val recordsToRemove: List<RecordToRemove>,
        val recordOperationType: RecordOperationType,
        val confirmationToken: ByteArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RemoveRecordParams

            // List equality delegates to RecordToRemove.equals, so records are compared by UID
            // bytes, not by array identity.
            if (recordsToRemove != other.recordsToRemove) return false
            if (recordOperationType != other.recordOperationType) return false
            if (!confirmationToken.contentEquals(other.confirmationToken)) return false

            return true
        }

        override fun hashCode(): Int {
            // The list hash uses each RecordToRemove's content-based hashCode, which keeps it
            // consistent with the equals above.
            var result = recordsToRemove.hashCode()
            result = 31 * result + recordOperationType.hashCode()
            result = 31 * result + confirmationToken.contentHashCode()
            return result
        }
    }

    /**
     * @property recordsToRemove List of [RecordToRemove] objects containing folder and record UID information
     * @property recordOperationType Type of operation
     */
    data class PreviewRemoveRecordsParams(
        val recordsToRemove: List<RecordToRemove>,
        val recordOperationType: RecordOperationType,
    )

    sealed class RemoveRecordResult {
        /**
         * Represents the result of a record removal operation.
         *
         * @property confirmationToken Token to use in Step 2
         * @property tokenExpiresAtVal Expiration time of the token
         * @property removeResult Per-record results of the operation
         * @property errorMessage Error message if operation failed (optional)
         */
        data class Success(
            val confirmationToken: ByteArray,
            val tokenExpiresAtVal: Long,
            val removeResult: List<*>,
            val errorMessage: String?
        ) : RemoveRecordResult() {
            /**
             * confirmationToken is compared by content. removeResult uses List.equals, so its
             * elements decide equality through their own equals.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Success

                if (tokenExpiresAtVal != other.tokenExpiresAtVal) return false
                if (!confirmationToken.contentEquals(other.confirmationToken)) return false
                if (removeResult != other.removeResult) return false
                if (errorMessage != other.errorMessage) return false

                return true
            }

            override fun hashCode(): Int {
                var result = tokenExpiresAtVal.hashCode()
                result = 31 * result + confirmationToken.contentHashCode()
                result = 31 * result + removeResult.hashCode()
                result = 31 * result + (errorMessage?.hashCode() ?: 0)
                return result
            }
        }

        /**
         * JSONObject does not override equals, so two Failures are equal only when they hold the
         * same JSONObject instance.
         */
        data class Failure(
            val jsonError: JSONObject
        ) : RemoveRecordResult()
    }

    /**
     * Step 1: Preview record removal operation
     *
     * @param params Preview remove records parameters containing record keys and operation type
     * @return RemoveRecordResult.Success with confirmation token and preview data, or Failure
     */
    fun previewRemoveRecords(params: PreviewRemoveRecordsParams): RemoveRecordResult

    /**
     * Step 2: Execute record removal operation with confirmation
     *
     * @param params Remove record parameters containing record keys, operation type, and confirmation token
     * @return RemoveRecordResult.Success with operation result details, or Failure
     */
    fun removeRecords(params: RemoveRecordParams): RemoveRecordResult
}
