package com.peldenia.android_apps.keeper.servicecallapi.record

import org.json.JSONObject

/**
 * Transfers ownership of records to new owners.
 */
interface RecordOwnershipTransferApi {
    /**
     * Represents a single record ownership transfer operation.
     *
     * @property username The username of the new owner
     * @property recordUid The record UID to transfer
     * @property recordKey The record key (encrypted)
     * @property useEccKey True if an ECC key was used for the record key
     */
    data class TransferEntry(
        val username: String,
        val recordUid: String,
        val recordKey: ByteArray,
        val useEccKey: Boolean
    ) {
        /**
         * Overridden because the generated data-class equals would compare recordKey by array
         * reference. contentEquals makes two entries whose key bytes match, held in different
         * arrays, equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TransferEntry

            if (useEccKey != other.useEccKey) return false
            if (username != other.username) return false
            if (recordUid != other.recordUid) return false
            if (!recordKey.contentEquals(other.recordKey)) return false

            return true
        }

        /**
         * Must stay consistent with equals. Every field compared there is hashed here, with
         * contentHashCode for recordKey, so equal entries get equal hashes. Adding a field to only
         * one of the two methods breaks HashSet and HashMap lookups.
         */
        override fun hashCode(): Int {
            var result = useEccKey.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + recordUid.hashCode()
            result = 31 * result + recordKey.contentHashCode()
            return result
        }
    }

    /**
     * Request to transfer record ownership.
     *
     * @property entries List of transfer operations
     */
    data class TransferRequest(
        val entries: List<TransferEntry>
    )

    /**
     * Result of a record ownership transfer API call.
     */
    sealed class TransferResult {
        /**
         * Success result - returned if no API failure occurred, regardless of per-record status.
         * Includes per-record status information.
         */
        data class ApiSuccess(
            val statuses: List<TransferStatus>
        ) : TransferResult()

        /**
         * Failed to call the API.
         */
        data class ApiFailure(val errorJson: JSONObject) : TransferResult()
    }

    /**
     * Per-record transfer status.
     *
     * @property recordUid The record UID
     * @property username The username of the new owner
     * @property status The status of the transfer operation
     * @property message Optional detailed error message
     */
    data class TransferStatus(
        val recordUid: String,
        val username: String,
        val status: String,
        val message: String?
    )

    /**
     * Transfers ownership of records to new owners
     *
     * @param request The transfer request containing owner mappings, record UIDs, and encrypted keys
     * @return The transfer result - can represent success/failure with per-record status information
     */
    fun transferRecords(request: TransferRequest): TransferResult
}
