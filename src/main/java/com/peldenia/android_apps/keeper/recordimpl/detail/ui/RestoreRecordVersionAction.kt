/*
 * Reverts the current record, showing the progress indicator around the revert and save, then
 * reports the outcome. The record is saved in the background only on success. An error shows a
 * Save_error toast, and success dispatches RecordVersionRestored.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RevertRecordUseCase.RevertRecordUseCaseResult

private suspend fun RecordDetailViewModel.restoreRecordVersionAction() {
    setFileDownloadProgress(true)
    val result = performRevert(record)
    if (result is RevertRecordUseCaseResult.Success) {
        coroutineHelper.withBackgroundContext { saveRecordUpdateWithoutDialog(recordUpdated = record.toRecordBase!!) }
    }
    setFileDownloadProgress(false)
    when (result) {
        is RevertRecordUseCaseResult.Error -> getStringFromModel(R.string.Save_error).also {
            showToastFromModel(it)
        }
        is RevertRecordUseCaseResult.Success -> dispatchViewEventFromModel(RecordDetailViewEvent.RecordVersionRestored)
    }
}
