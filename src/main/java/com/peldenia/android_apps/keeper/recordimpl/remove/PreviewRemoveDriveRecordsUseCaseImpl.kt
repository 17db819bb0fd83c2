/*
 * Asks the server to preview removing a set of drive records without doing the removal. Each
 * requested folder/record pair is copied into the API's own parameter type before the preview
 * call. A failure passes its JSON error straight through. A success is wrapped in a
 * RemoveRecordResponse, together with per-item impact errors from RemoveRecordImpactAggregator.
 * The confirmation token and its expiry are returned unchanged so a later remove call can present
 * them.
 */
package com.peldenia.android_apps.keeper.recordimpl.remove

import com.veltalix.proto.api.folder.v3.remove.RemoveResult
import com.peldenia.android_apps.keeper.recordapi.remove.PreviewRemoveDriveRecordsUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveRecordResponse
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api

class PreviewRemoveDriveRecordsUseCaseImpl(
    private val removeRecordApi: RemoveRecordV3Api,
    private val impactAggregator: RemoveRecordImpactAggregator
) : PreviewRemoveDriveRecordsUseCase {

    override fun execute(
        params: PreviewRemoveDriveRecordsUseCase.PreviewRemoveDriveRecordsParams
    ): PreviewRemoveDriveRecordsUseCase.PreviewRemoveDriveRecordsResult {
        // Records map one-to-one and in order onto API RecordToRemove entries; an empty list
        // becomes an empty request rather than an early return.
        val previewParams = RemoveRecordV3Api.PreviewRemoveRecordsParams(
            recordsToRemove = params.recordsToRemove.map { removeElement ->
                RemoveRecordV3Api.RecordToRemove(
                    folderUid = removeElement.folderUid,
                    recordUid = removeElement.recordUid
                )
            },
            recordOperationType = params.recordOperationType
        )

        // The when covers both result kinds and each branch returns. On success, removeResult is
        // narrowed to RemoveResult items twice: once for the response and once as the aggregator's
        // input, so both see the same items.
        when (val apiResult = removeRecordApi.previewRemoveRecords(previewParams)) {
            is RemoveRecordV3Api.RemoveRecordResult.Failure ->
                return PreviewRemoveDriveRecordsUseCase.PreviewRemoveDriveRecordsResult.Failure(apiResult.jsonError)
            is RemoveRecordV3Api.RemoveRecordResult.Success ->
                return PreviewRemoveDriveRecordsUseCase.PreviewRemoveDriveRecordsResult.Success(
                    RemoveRecordResponse(
                        apiResult.confirmationToken,
                        apiResult.tokenExpiresAtVal,
                        apiResult.removeResult.filterIsInstance<RemoveResult>(),
                        apiResult.errorMessage
                    ),
                    impactAggregator.collectImpactErrors(apiResult.removeResult.filterIsInstance<RemoveResult>())
                )
        }
    }
}
