/*
 * Maps each FoldersUpdateV3Processor result to a SaveResult with a message for the user. Local
 * failures get fixed localized strings. Server and API failures prefer the text sent back and fall
 * back to a string picked by outcome. Only Success is marked successful, and it has an empty
 * message.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.foldersettings.R
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersUpdateV3Api
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class FoldersUpdateV3SaveResultCreator(
    private val resourceProvider: ResourceProvider
) {

    fun createSaveResult(
        folderUpdateResult: FoldersUpdateV3Processor.Result
    ): SaveResult = when (folderUpdateResult) {
        is FoldersUpdateV3Processor.Result.NoNetworkConnection -> SaveResult(
            message = getResourceString(R.string.Wi_FiOrDCRequired),
            wasSuccessful = false
        )
        is FoldersUpdateV3Processor.Result.FolderNotFound -> SaveResult(
            message = getResourceString(R.string.folder_not_found),
            wasSuccessful = false
        )
        is FoldersUpdateV3Processor.Result.UnableToCreateRequest -> SaveResult(
            message = getResourceString(R.string.request_failed),
            wasSuccessful = false
        )
        is FoldersUpdateV3Processor.Result.ServerError -> SaveResult(
            message = getServerErrorMessage(folderUpdateResult),
            wasSuccessful = false
        )
        is FoldersUpdateV3Processor.Result.ApiError -> SaveResult(
            message = getApiErrorMessage(folderUpdateResult),
            wasSuccessful = false
        )
        is FoldersUpdateV3Processor.Result.Success -> SaveResult(
            message = "",
            wasSuccessful = true
        )
    }

    /**
     * A null or blank server message, as when the status list came back empty, falls back to the
     * unknown update error string.
     */
    fun getServerErrorMessage(
        result: FoldersUpdateV3Processor.Result.ServerError
    ): String = result
        .message
        ?.takeIf { it.isNotBlank() }
        ?: getResourceString(R.string.unknown_folder_update_result_error)

    /**
     * Example: a status with outcome AccessDenied and message null gives the access-denied string.
     * With message "Quota reached", that text wins over the outcome.
     */
    fun getApiErrorMessage(
        result: FoldersUpdateV3Processor.Result.ApiError
    ): String = result
        .status
        .message
        ?.takeIf { it.isNotBlank() }
        ?: getOutcomeMessage(result.status.outcome)

    fun getOutcomeMessage(
        outcome: FoldersUpdateV3Api.Outcome
    ): String = when (outcome) {
        // updateFolder builds ApiError only for non-Success outcomes, but this when expression
        // must cover every enum case, so Success maps to an empty string.
        FoldersUpdateV3Api.Outcome.Success -> {
            ""
        }
        FoldersUpdateV3Api.Outcome.AccessDenied -> {
            getResourceString(R.string.access_denied)
        }
        FoldersUpdateV3Api.Outcome.FolderNotFound -> {
            getResourceString(R.string.folder_not_found)
        }
        FoldersUpdateV3Api.Outcome.BadRequest -> {
            getResourceString(R.string.request_failed)
        }
        FoldersUpdateV3Api.Outcome.Unknown -> {
            getResourceString(R.string.unknown_folder_update_result_error)
        }
    }

    /**
     * Every message lookup in this class goes through the injected ResourceProvider.
     */
    fun getResourceString(
        @StringRes stringRes: Int
    ): String = resourceProvider.getString(stringRes)
}
