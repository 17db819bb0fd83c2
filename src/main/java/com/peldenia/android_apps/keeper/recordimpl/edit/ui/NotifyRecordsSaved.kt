/*
 * Reports a finished save with both the original and the edited record.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

@Suppress("unused")
private suspend fun RecordEditViewModel.notifyRecordsSaved() {
    onRecordSaved(originalRecord, editableRecord)
}
