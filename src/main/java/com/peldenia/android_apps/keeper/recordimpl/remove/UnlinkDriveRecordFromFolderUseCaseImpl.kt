/*
 * Unlinks one record from one folder in two calls: a preview with UNLINK_FROM_FOLDER, then the
 * real remove using the preview's confirmation token. Each stage is checked in a fixed order: API
 * failure, then response errorMessage, then impact errors (preview only), then per-item statuses.
 * The first problem found ends the flow as Failure with a readable message.
 */
package com.peldenia.android_apps.keeper.recordimpl.remove

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.recordapi.remove.PreviewRemoveDriveRecordsUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.PreviewRemoveDriveRecordsUseCase.PreviewRemoveDriveRecordsParams
import com.peldenia.android_apps.keeper.recordapi.remove.PreviewRemoveDriveRecordsUseCase.PreviewRemoveDriveRecordsResult
import com.peldenia.android_apps.keeper.recordapi.remove.RecordToRemove
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveDriveRecordsUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveDriveRecordsUseCase.RemoveDriveRecordsParams
import com.peldenia.android_apps.keeper.recordapi.remove.RemoveDriveRecordsUseCase.RemoveDriveRecordsUseCaseResult
import com.peldenia.android_apps.keeper.recordapi.remove.UnlinkDriveRecordFromFolderUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.extensions.decode
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.api.folder.v3.remove.RecordOperationType
import com.veltalix.proto.api.folder.v3.remove.RemoveResult
import com.veltalix.proto.api.folder.v3.remove.RemoveStatus
import org.json.JSONObject

class UnlinkDriveRecordFromFolderUseCaseImpl(
    private val previewRemoveUseCase: PreviewRemoveDriveRecordsUseCase,
    private val removeUseCase: RemoveDriveRecordsUseCase,
    private val resourceProvider: ResourceProvider
) : UnlinkDriveRecordFromFolderUseCase {

    override fun unlinkRecord(
        request: UnlinkDriveRecordFromFolderUseCase.Request
    ): UnlinkDriveRecordFromFolderUseCase.UseCaseResult {
        // Both UIDs go through decode() once, and this same RecordToRemove is reused for preview
        // and remove, so both calls name the same record.
        val recordToRemove = RecordToRemove(
            folderUid = request.folderUid.decode(),
            recordUid = request.recordUid.decode()
        )

        val previewResult = previewRemoveUseCase.execute(
            params = PreviewRemoveDriveRecordsParams(
                recordsToRemove = listOf(recordToRemove),
                recordOperationType = RecordOperationType.UNLINK_FROM_FOLDER
            )
        )

        // The token is produced only by a clean preview; every problem returns from unlinkRecord
        // directly, so the remove call below runs only after all preview checks pass.
        val confirmationToken: ByteArray = when (previewResult) {
            is PreviewRemoveDriveRecordsResult.Failure -> {
                return UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(
                    getErrorMessage(previewResult.errorJson)
                )
            }
            is PreviewRemoveDriveRecordsResult.Success -> {
                // A non-blank response errorMessage wins; otherwise the first non-blank
                // impact-error message is used. For example, errorMessage "" with impact messages
                // ["", "Locked"] yields "Locked".
                val previewError = previewResult.removeResponse.errorMessage
                    ?.takeIf { it.isNotBlank() }
                    ?: previewResult.itemErrors
                        .map { it.message }
                        .firstOrNull { !it.isNullOrBlank() }
                if (previewError !== null) {
                    return UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(previewError)
                }

                // This check also catches failing items the aggregator skipped, such as those with
                // an UNRECOGNIZED error code, because findErrorMessage ignores the code.
                val previewStatusError = findErrorMessage(
                    previewResult.removeResponse.removeResult
                )
                if (previewStatusError !== null) {
                    return UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(previewStatusError)
                }

                // A clean preview without a token leaves nothing to pass to the remove call, so it
                // ends as an unknown error.
                if (previewResult.removeResponse.confirmationToken.isEmpty()) {
                    return UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(
                        resourceProvider.getString(R.string.unknown_error)
                    )
                }

                previewResult.removeResponse.confirmationToken
            }
        }

        val executeResult = removeUseCase.execute(
            params = RemoveDriveRecordsParams(
                recordsToRemove = listOf(recordToRemove),
                recordOperationType = RecordOperationType.UNLINK_FROM_FOLDER,
                confirmationToken = confirmationToken
            )
        )

        return when (executeResult) {
            is RemoveDriveRecordsUseCaseResult.Failure -> {
                UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(
                    getErrorMessage(executeResult.errorJson)
                )
            }
            is RemoveDriveRecordsUseCaseResult.RemovalError -> {
                UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(
                    executeResult.errorMessage
                )
            }
            is RemoveDriveRecordsUseCaseResult.Success -> {
                val executeError = executeResult.removeResponse.errorMessage
                    ?.takeIf { it.isNotBlank() }
                if (executeError !== null) {
                    return UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(executeError)
                }

                // The remove stage has no impact-error list, so item statuses are its only
                // per-record check; STALE_PREVIEW items still count as success.
                val statusError = findErrorMessage(executeResult.removeResponse.removeResult)
                if (statusError !== null) {
                    return UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Failure(statusError)
                }

                // An empty removeResult list also reaches Success.
                UnlinkDriveRecordFromFolderUseCase.UseCaseResult.Success
            }
        }
    }

    /**
     * Returns the message of the first result whose status is neither SUCCESS nor STALE_PREVIEW,
     * or null when none fails, including for an empty list.
     */
    private fun findErrorMessage(removeResults: List<RemoveResult>): String? {
        val errorStatus = removeResults.firstOrNull { result ->
            result.status != RemoveStatus.REMOVE_STATUS_SUCCESS &&
                result.status != RemoveStatus.REMOVE_STATUS_STALE_PREVIEW
        } ?: return null

        val message = errorStatus.error.message
        // A failing item with a blank message still yields non-null text, so the caller treats it
        // as a failure.
        return message.ifBlank {
            resourceProvider.getString(R.string.unknown_error)
        }
    }

    /**
     * This falls back only on an empty string, not a blank one: a whitespace-only extracted
     * message is returned as is.
     */
    private fun getErrorMessage(errorJson: JSONObject): String {
        val message = ApiExts.extractErrorMessage(errorJson)
        return message.ifEmpty { resourceProvider.getString(R.string.unknown_error) }
    }
}
