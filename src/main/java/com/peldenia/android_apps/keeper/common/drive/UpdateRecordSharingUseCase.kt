/*
 * Creates, changes and revokes record shares through one sharing API call, and reduces the
 * per-entry statuses to Success, PartialSuccess or Failure. shareRecord wraps one entry that
 * carries the encrypted record key and hands it to submitSharingEntries, which reads the created
 * statuses. updateSharing sends role-only entries and reads the updated statuses. revokeSharing
 * sends revoke entries and reads the revoked statuses. An API error becomes Failure, with a
 * message taken from the error JSON.
 */
package com.peldenia.android_apps.keeper.common.drive

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.servicecallapi.extensions.toErrorMessage
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.RevokeEntry
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.SharingEntry
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.UpdateRecordSharingRequest
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.UpdateRecordSharingResult.ApiFailure
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi.UpdateRecordSharingResult.ApiSuccess
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.Folder.AccessRoleType
import com.veltalix.proto.api.record.v3.sharing.SharingStatus

class UpdateRecordSharingUseCase(
    private val recordSharingApi: UpdateRecordSharingApi,
    private val resourceProvider: ResourceProvider,
) {

    /**
     * PartialSuccess means the call went through but the status of at least one entry was not
     * SUCCESS.
     */
    sealed interface UseCaseResult {
        data object Success : UseCaseResult
        data class PartialSuccess(val failedEntries: List<FailedEntry>) : UseCaseResult
        data class Failure(val message: String) : UseCaseResult
    }

    /**
     * One rejected entry as the API reports it, with an optional server message.
     */
    data class FailedEntry(
        val recipientUid: String,
        val recordUid: String,
        val status: SharingStatus,
        val message: String?,
    )

    /**
     * The record key is sent exactly as given, because this method does not encrypt it.
     */
    fun shareRecord(
        recordUid: String,
        recipientUid: String,
        encryptedRecordKey: ByteArray,
        useEccKey: Boolean,
        accessRoleType: AccessRoleType,
    ): UseCaseResult = submitSharingEntries(
        listOf(
            SharingEntry(
                recipientUid = recipientUid,
                recordUid = recordUid,
                accessRoleType = accessRoleType,
                recordKey = encryptedRecordKey,
                useEccKey = useEccKey,
            ),
        ),
    )

    fun updateSharing(
        recordUid: String,
        recipientUpdates: Map<String, AccessRoleType>,
    ): UseCaseResult {
        /**
         * Each map key is a recipient uid, so a recipient appears at most once per request. An
         * empty map still sends a request.
         */
        val updates = recipientUpdates.map { (recipientUid, roleType) ->
            SharingEntry(
                recipientUid = recipientUid,
                recordUid = recordUid,
                accessRoleType = roleType,
            )
        }
        val result = recordSharingApi.updateRecordSharing(UpdateRecordSharingRequest(updates = updates))
        /**
         * Unlike the other two paths, an empty error message is passed on without the generic
         * fallback.
         */
        return when (result) {
            is ApiFailure -> UseCaseResult.Failure(result.errorJson.toErrorMessage())
            is ApiSuccess -> {
                // Example: three recipients, one of them with a status other than SUCCESS, yield
                // PartialSuccess holding one FailedEntry.
                val failures = result.updatedStatuses.filter { it.status != SharingStatus.SUCCESS }
                if (failures.isEmpty()) {
                    UseCaseResult.Success
                } else {
                    UseCaseResult.PartialSuccess(
                        failures.map { FailedEntry(it.recipientUid, it.recordUid, it.status, it.message) },
                    )
                }
            }
        }
    }

    fun revokeSharing(
        recordUid: String,
        recipientUids: List<String>,
    ): UseCaseResult {
        // Every revocation targets the same record, one per recipient uid, and duplicate uids in
        // the list are sent as separate entries.
        val revocations = recipientUids.map { recipientUid ->
            RevokeEntry(recipientUid = recipientUid, recordUid = recordUid)
        }
        val result = recordSharingApi.updateRecordSharing(UpdateRecordSharingRequest(revokes = revocations))
        // An empty message from the error JSON falls back to the localized unknown-error string.
        return when (result) {
            is ApiFailure -> UseCaseResult.Failure(result.errorJson.toErrorMessage().ifEmpty { resourceProvider.getString(R.string.unknown_error) })
            is ApiSuccess -> {
                // Only the revoked statuses are checked, and any created or updated statuses in
                // the same response are ignored.
                val failures = result.revokedStatuses.filter { it.status != SharingStatus.SUCCESS }
                if (failures.isEmpty()) {
                    UseCaseResult.Success
                } else {
                    UseCaseResult.PartialSuccess(
                        failures.map { FailedEntry(it.recipientUid, it.recordUid, it.status, it.message) },
                    )
                }
            }
        }
    }

    /**
     * Callers can submit several prebuilt entries, possibly for different records, in one request.
     */
    fun submitSharingEntries(updates: List<SharingEntry>): UseCaseResult {
        val result = recordSharingApi.updateRecordSharing(UpdateRecordSharingRequest(updates))
        return when (result) {
            is ApiFailure -> UseCaseResult.Failure(result.errorJson.toErrorMessage().ifEmpty { resourceProvider.getString(R.string.unknown_error) })
            is ApiSuccess -> {
                // This path reads the created statuses, while updateSharing reads the updated
                // statuses for the same kind of entries.
                val failures = result.createdStatuses.filter { it.status != SharingStatus.SUCCESS }
                if (failures.isEmpty()) {
                    UseCaseResult.Success
                } else {
                    UseCaseResult.PartialSuccess(
                        failures.map { FailedEntry(it.recipientUid, it.recordUid, it.status, it.message) },
                    )
                }
            }
        }
    }
}
