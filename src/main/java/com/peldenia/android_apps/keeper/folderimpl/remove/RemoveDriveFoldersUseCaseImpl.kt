/*
 * Performs the confirmed removal of drive folders through RemoveFolderV3Api.removeFolder, sending
 * the folder uids, operation type and confirmation token in one request. The outcome splits three
 * ways. A failed call yields Failure with the raw JSON error. A successful call with a non-blank
 * errorMessage yields RemovalError. Anything else yields Success wrapping a RemoveFolderResponse.
 * Unlike the preview use case, this class creates its own RemoveFolderImpactAggregator on each
 * call rather than receiving one.
 */
package com.peldenia.android_apps.keeper.folderimpl.remove

import com.peldenia.android_apps.keeper.folderapi.remove.RemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.RemoveFolderResponse
import com.peldenia.android_apps.keeper.servicecallapi.folder.RemoveFolderV3Api
import com.veltalix.proto.api.folder.v3.remove.RemoveResult

internal class RemoveDriveFoldersUseCaseImpl(
    private val folderApi: RemoveFolderV3Api
) : RemoveDriveFoldersUseCase {

    override fun execute(params: RemoveDriveFoldersUseCase.RemoveDriveFoldersParams): RemoveDriveFoldersUseCase.RemoveDriveFoldersResult {
        val apiParams = RemoveFolderV3Api.RemoveFolderParams(
            folderUids = params.folderUids,
            folderOperationType = params.folderOperationType,
            confirmationToken = params.confirmationToken
        )

        return when (val result = folderApi.removeFolder(apiParams)) {
            is RemoveFolderV3Api.RemoveFolderResult.Failure -> {
                RemoveDriveFoldersUseCase.RemoveDriveFoldersResult.Failure(result.jsonError)
            }

            is RemoveFolderV3Api.RemoveFolderResult.Success -> {
                // A non-blank error message on a successful call means the removal itself failed
                result.errorMessage?.takeIf { it.isNotBlank() }?.let { removalError ->
                    return RemoveDriveFoldersUseCase.RemoveDriveFoldersResult.RemovalError(removalError)
                }
                // This point is reached only when errorMessage is null or blank, so the
                // errorMessage stored here never carries real error text.
                val response = RemoveFolderResponse(
                    confirmationToken = result.confirmationToken,
                    tokenExpiresAtVal = result.tokenExpiresAtVal,
                    removeResult = RemoveFolderImpactAggregator().collectImpactErrors(
                        result.removeResult.map(RemoveResult::parseFrom)
                    ),
                    errorMessage = result.errorMessage
                )

                RemoveDriveFoldersUseCase.RemoveDriveFoldersResult.Success(response)
            }
        }
    }
}
