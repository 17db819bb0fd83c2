/*
 * Removes accessors through the sharing use case and acts on its result: success reloads accessors
 * and the record, partial success reloads accessors and shows an error, and failure only shows an
 * error.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.drive.UpdateRecordSharingUseCase

private suspend fun ShareRecordViewModel.removeAccessorsAndRefresh(removedIds: Set<String>) {
    when (val result = coroutineHelper.execute { removeAccessorsResult(removedIds) }) {
        is UpdateRecordSharingUseCase.UseCaseResult.Success -> {
            reloadAccessors()
            reloadRecord()
        }
        is UpdateRecordSharingUseCase.UseCaseResult.PartialSuccess -> {
            reloadAccessors()
            // Only the first failed entry's message is shown, falling back to the unknown-error
            // string when it is absent.
            val msg = result.failedEntries.firstOrNull()?.message
                ?: resources.getString(R.string.unknown_error)
            showError(R.string.Error, msg)
        }
        is UpdateRecordSharingUseCase.UseCaseResult.Failure -> {
            showError(R.string.Error, result.message)
        }
    }
}
