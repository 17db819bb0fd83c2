/*
 * Turns a folder update result into a SaveResult for the settings screen. The message is the
 * result's own text when that text is non-blank; otherwise it is a localized string chosen by
 * outcome. Success is judged by outcome alone, so a successful result can still carry a message.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.foldersettings.R
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class FolderUpdateSaveResultCreator(
    private val resourceProvider: ResourceProvider
) {

    fun createSaveResult(
        folderUpdateResult: FolderUpdateResult
    ): SaveResult {
        // Example: outcome AccessDenied with message "  " is blank, so the access-denied string is
        // used. With message "No rights", that text is kept.
        val errorMessage = folderUpdateResult
            .getMessage()
            ?.takeIf { it.isNotBlank() }
            ?: getErrorMessage(folderUpdateResult)
        return SaveResult(
            message = errorMessage,
            wasSuccessful = folderUpdateResult.getOutcome() == FolderUpdateResult.Outcome.Success
        )
    }

    fun getErrorMessage(
        folderUpdateResult: FolderUpdateResult
    ): String = when (folderUpdateResult.getOutcome()) {
        // Success has no error text, so a successful result without a message of its own ends up
        // with an empty message.
        FolderUpdateResult.Outcome.Success -> {
            ""
        }
        FolderUpdateResult.Outcome.AccessDenied -> {
            getResourceString(R.string.access_denied)
        }
        FolderUpdateResult.Outcome.BadInput -> {
            getResourceString(R.string.request_failed)
        }
        FolderUpdateResult.Outcome.Unknown -> {
            getResourceString(R.string.unknown_folder_update_result_error)
        }
        FolderUpdateResult.Outcome.FolderNotFound -> {
            getResourceString(R.string.folder_not_found)
        }
        FolderUpdateResult.Outcome.NoNetworkConnection -> {
            getResourceString(R.string.Wi_FiOrDCRequired)
        }
    }

    fun getResourceString(
        @StringRes stringRes: Int
    ): String = resourceProvider.getString(stringRes)
}
