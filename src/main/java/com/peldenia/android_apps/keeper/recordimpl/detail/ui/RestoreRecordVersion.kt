/*
 * Reverts the model's record and reports the outcome to the UI, with a progress indicator shown
 * while the revert and any follow-up sync run.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RevertRecordUseCase

internal suspend fun restoreRecordVersion(model: RecordDetailViewModel) {
    model.isDownloadProgressVisible = true
    val result = model.performRevertAction(model.record)
    if (result is RevertRecordUseCase.RevertRecordUseCaseResult.Success) {
        // The sync runs only after a successful revert, and before the indicator is hidden.
        model.coroutineHelper.executeSuspending { model.internetSyncFacade.sync() }
    }
    model.isDownloadProgressVisible = false
    when (result) {
        RevertRecordUseCase.RevertRecordUseCaseResult.Success -> {
            model.emitViewEvent(RecordDetailViewEvent.RecordVersionRestored)
        }
        RevertRecordUseCase.RevertRecordUseCaseResult.Error -> {
            // A failed revert is reported as a toast rather than a view event.
            model.showToast(model.getResourceStringFromModel(R.string.Save_error))
        }
    }
}
