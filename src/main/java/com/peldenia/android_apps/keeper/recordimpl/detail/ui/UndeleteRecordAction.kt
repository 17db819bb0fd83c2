/*
 * Restores the view model's current record from deletion and reports the outcome. A progress
 * indicator covers the use-case call. Success clears the selection and emits RecordUndeleted, and
 * failure shows a toast. The indicator is hidden in both cases before any message or event goes
 * out.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.servicecallapi.extensions.toErrorMessage

internal suspend fun undeleteRecordAction(viewModel: RecordDetailViewModel) {
    viewModel.setDownloadProgressVisible(true)
    val record: Record = viewModel.record
    val undeleteRecordsUseCaseResult: UndeleteRecordsUseCaseResult =
        viewModel.performUndeleteRecordsAction(record)
    val isSuccess: Boolean = undeleteRecordsUseCaseResult is UndeleteRecordsUseCaseResult.Success
    // The selection is cleared only on success, and before the indicator is hidden.
    if (isSuccess) {
        viewModel.clearSelectionAction()
    }
    viewModel.setDownloadProgressVisible(false)
    when (undeleteRecordsUseCaseResult) {
        is UndeleteRecordsUseCaseResult.Failure -> {
            val errorMessage: String = undeleteRecordsUseCaseResult.error.toErrorMessage()
            // A blank mapped error falls back to record_restore_user_error, so every failure shows
            // some toast.
            if (errorMessage.isNotBlank()) {
                viewModel.showToast(errorMessage)
            } else {
                viewModel.showToast(
                    message = viewModel.getResourceStringFromModel(id = R.string.record_restore_user_error),
                )
            }
        }
        is UndeleteRecordsUseCaseResult.Success -> {
            viewModel.emitViewEvent(viewEvent = RecordDetailViewEvent.RecordUndeleted)
        }
    }
}
