package com.peldenia.android_apps.keeper.recordimpl.edit.ui

/**
 * Performs all required validations against the new record
 *
 * @return true if successful
 */
@Suppress("unused")
private suspend fun RecordEditViewModel.isNewRecordValid(): Boolean {
    // Validation of the new record is left entirely to isRecordValid.
    return isRecordValid(editableRecord)
}
