/*
 * Hands both the original and the editable record to the view model's change tracking.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal fun applyRecordChanges(model: RecordEditViewModel) {
    model.trackChanges(model.originalRecord, model.editableRecord)
}
