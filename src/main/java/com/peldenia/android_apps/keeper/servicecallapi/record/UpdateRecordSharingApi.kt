package com.peldenia.android_apps.keeper.servicecallapi.record

import com.veltalix.proto.Folder
import com.veltalix.proto.api.record.v3.sharing.SharingStatus
import org.json.JSONObject

/**
 * All three request lists default to empty, so a caller passes only the operations it needs.
 * Revokes carry no key, while creates and updates may carry a record key plus a useEccKey flag for
 * it.
 */
interface UpdateRecordSharingApi {
    /**
     * Request to update record sharing permissions. All fields are optional.
     *
     * @property creates List of new sharing entries to create
     * @property updates List of existing sharing entries to update
     * @property revokes List of sharing entries to revoke
     */
    data class UpdateRecordSharingRequest(
        val creates: List<SharingEntry> = emptyList(),
        val updates: List<SharingEntry> = emptyList(),
        val revokes: List<RevokeEntry> = emptyList()
    )

    /**
     * Represents a sharing permission entry for a record.
     *
     * @property recipientUid UID of the recipient
     * @property recordUid UID of the record to share
     * @property accessRoleType Access role type
     */
    data class SharingEntry(
        val recipientUid: String,
        val recordUid: String,
        val accessRoleType: Folder.AccessRoleType,
        val recordKey: ByteArray? = null,
        val useEccKey: Boolean = false
    )

    /**
     * Represents a revoke entry for record sharing.
     *
     * @property recipientUid UID of the recipient
     * @property recordUid UID of the record
     */
    data class RevokeEntry(
        val recipientUid: String,
        val recordUid: String
    )

    /**
     * Sharing status response for each entry.
     *
     * @property recordUid UID of the record
     * @property recipientUid UID of the recipient
     * @property status Status of the operation
     * @property message Optional error message if operation failed
     */
    data class EntryStatus(
        val recordUid: String,
        val recipientUid: String,
        val status: SharingStatus,
        val message: String?
    )

    /**
     * ApiSuccess keeps a separate status list for each operation kind. Per-entry outcomes arrive
     * as a SharingStatus plus an optional message, while ApiFailure holds only the call-level
     * error JSON.
     */
    sealed class UpdateRecordSharingResult {
        /**
         * Represents the result of an update record sharing API operation.
         *
         * @property createdStatuses List of statuses for created entries
         * @property updatedStatuses List of statuses for updated entries
         * @property revokedStatuses List of statuses for revoked entries
         */
        data class ApiSuccess(
            val createdStatuses: List<EntryStatus>,
            val updatedStatuses: List<EntryStatus>,
            val revokedStatuses: List<EntryStatus>
        ) : UpdateRecordSharingResult()

        /**
         * JSONObject does not override equals, so two ApiFailure values are equal only when they
         * share the same JSONObject instance.
         */
        data class ApiFailure(val errorJson: JSONObject) : UpdateRecordSharingResult()
    }

    /**
     * Update record sharing permissions
     *
     * @param params Request containing creates, updates, and revokes
     * @return UpdateRecordSharingResult with response statuses, or ApiFailure
     */
    fun updateRecordSharing(params: UpdateRecordSharingRequest): UpdateRecordSharingResult
}
