/*
 * Asks the server, through RemoveFolderV3Api.previewRemoveFolder, what removing a set of drive
 * folders would do. A failed call passes its raw JSON error through unchanged. On success, each
 * entry in removeResult is parsed into a RemoveResult proto. RemoveFolderImpactAggregator filters
 * those into impact errors, which fill both the response and itemErrors. The confirmation token
 * and its expiry are kept in the RemoveFolderResponse, and the removal use case takes a
 * confirmationToken parameter.
 */
package com.peldenia.android_apps.keeper.folderimpl.remove

import com.peldenia.android_apps.keeper.folderapi.remove.PreviewRemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.RemoveFolderResponse
import com.peldenia.android_apps.keeper.servicecallapi.folder.RemoveFolderV3Api
import com.veltalix.proto.api.folder.v3.remove.RemoveResult

internal class PreviewRemoveDriveFoldersUseCaseImpl(
    private val folderApi: RemoveFolderV3Api,
    private val impactAggregator: RemoveFolderImpactAggregator
) : PreviewRemoveDriveFoldersUseCase {

    override fun execute(params: PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersParams): PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersResult {
        val apiParams = RemoveFolderV3Api.PreviewRemoveFolderParams(
            folderUids = params.folderUids,
            folderOperationType = params.folderOperationType
        )

        return when (val result = folderApi.previewRemoveFolder(apiParams)) {
            is RemoveFolderV3Api.RemoveFolderResult.Failure -> {
                PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersResult.Failure(result.jsonError)
            }
            is RemoveFolderV3Api.RemoveFolderResult.Success -> {
                // Here errorMessage stays inside the response as data; the real removal turns a
                // non-blank one into RemovalError.
                // Impact errors come from the same removeResult list that is stored in the
                // response, so both describe one preview.
                val impactErrors = impactAggregator.collectImpactErrors(
                    result.removeResult.map(RemoveResult::parseFrom)
                )
                // removeResult here holds only the filtered impact errors, not every per-folder
                // result, so folders that would be removed cleanly do not appear in it.
                val response = RemoveFolderResponse(
                    confirmationToken = result.confirmationToken,
                    tokenExpiresAtVal = result.tokenExpiresAtVal,
                    removeResult = impactErrors,
                    errorMessage = result.errorMessage
                )
                // itemErrors is the same list instance as response.removeResult, so the caller can
                // read the impact errors from either place.
                PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersResult.Success(
                    removeResponse = response,
                    itemErrors = impactErrors
                )
            }
        }
    }
}
