/*
 * Transfers ownership of a single record to another user by sending one transfer entry. The reply
 * is reduced to Success or to Failure with a displayable message. API failures take their message
 * from the error JSON. Successful calls are judged by the first returned status alone. In both
 * paths a missing message falls back to the localized unknown-error string from ResourceProvider.
 */
package com.peldenia.android_apps.keeper.recordimpl.remove

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.recordapi.remove.TransferRecordOwnershipUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordOwnershipTransferApi
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class TransferRecordOwnershipUseCaseImpl(
    private val transferApi: RecordOwnershipTransferApi,
    private val resourceProvider: ResourceProvider
) : TransferRecordOwnershipUseCase {

    override fun execute(
        request: TransferRecordOwnershipUseCase.Request
    ): TransferRecordOwnershipUseCase.UseCaseResult {

        // The request always holds exactly one entry, so only the first status of the reply is
        // read below. The key goes out as given in encryptedRecordKey, with useEccKey passed
        // alongside it.
        val apiRequest = RecordOwnershipTransferApi.TransferRequest(
            entries = listOf(
                RecordOwnershipTransferApi.TransferEntry(
                    username = request.username,
                    recordUid = request.recordUid,
                    recordKey = request.encryptedRecordKey,
                    useEccKey = request.useEccKey
                )
            )
        )

        when (val apiResult = transferApi.transferRecords(apiRequest)) {
            is RecordOwnershipTransferApi.TransferResult.ApiFailure -> {
                // An empty extracted message is replaced with the unknown-error string, so this
                // Failure never carries empty text.
                val errorMessage = ApiExts.extractErrorMessage(apiResult.errorJson)
                    .ifEmpty { resourceProvider.getString(R.string.unknown_error) }
                return TransferRecordOwnershipUseCase.UseCaseResult.Failure(errorMessage)
            }

            is RecordOwnershipTransferApi.TransferResult.ApiSuccess -> {
                val status = apiResult.statuses.firstOrNull()
                // Only the exact status string "transfer_record_success" counts as success; an
                // empty statuses list makes status null and falls to the else branch.
                return if (status?.status == "transfer_record_success") {
                    TransferRecordOwnershipUseCase.UseCaseResult.Success
                } else {
                    // If the status is null, or its message is null, the unknown-error string is
                    // used; a non-null message is kept even when empty.
                    val errorMessage = status?.message
                        ?: resourceProvider.getString(R.string.unknown_error)
                    TransferRecordOwnershipUseCase.UseCaseResult.Failure(errorMessage)
                }
            }
        }
    }

    companion object {
        const val BATCH_LIMIT = 8
    }
}
