/*
 * Persists the current record through the view model's save-changes action.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.saveBreachWatchRecord() {
    saveRecordChangesAction(record)
}
