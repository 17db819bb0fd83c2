/*
 * Performs the removal that follows a preview by sending the records, the operation type and the
 * confirmation token to removeRecords. The API outcome is folded into three results. A failed call
 * keeps its JSON error. A success with a non-blank errorMessage becomes RemovalError. Only a
 * success without such a message is returned as Success, with the response fields copied over.
 */
package com.peldenia.android_apps.keeper.recordimpl.remove

import com.veltalix.proto.api.folder.v3.remove.RemoveResult
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveDriveRecordsUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveRecordResponse
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api

class RemoveDriveRecordsUseCaseImpl(
    private val removeRecordApi: RemoveRecordV3Api
) : RemoveDriveRecordsUseCase {

    override fun execute(
        params: RemoveDriveRecordsUseCase.RemoveDriveRecordsParams
    ): RemoveDriveRecordsUseCase.RemoveDriveRecordsUseCaseResult {
        // The confirmation token is passed through untouched;
        // UnlinkDriveRecordFromFolderUseCaseImpl gets it from the preview step first.
        val apiParams = RemoveRecordV3Api.RemoveRecordParams(
            recordsToRemove = params.recordsToRemove.map { removeElement ->
                RemoveRecordV3Api.RecordToRemove(
                    folderUid = removeElement.folderUid,
                    recordUid = removeElement.recordUid
                )
            },
            recordOperationType = params.recordOperationType,
            confirmationToken = params.confirmationToken
        )
        when (val apiResult = removeRecordApi.removeRecords(apiParams)) {
            is RemoveRecordV3Api.RemoveRecordResult.Failure ->
                return RemoveDriveRecordsUseCase.RemoveDriveRecordsUseCaseResult.Failure(apiResult.jsonError)
            is RemoveRecordV3Api.RemoveRecordResult.Success -> {
                val errorMessage = apiResult.errorMessage
                // Null, empty and whitespace-only messages all count as no error, so a Success
                // whose errorMessage is " " still reaches the Success branch below.
                if (!errorMessage.isNullOrBlank()) {
                    return RemoveDriveRecordsUseCase.RemoveDriveRecordsUseCaseResult.RemovalError(errorMessage)
                }

                // Per-item statuses inside removeResult are not inspected here, so a Success can
                // still contain failed items that callers must check.
                return RemoveDriveRecordsUseCase.RemoveDriveRecordsUseCaseResult.Success(
                    RemoveRecordResponse(
                        apiResult.confirmationToken,
                        apiResult.tokenExpiresAtVal,
                        apiResult.removeResult.filterIsInstance<RemoveResult>(),
                        apiResult.errorMessage
                    )
                )
            }
        }
    }
}
