/*
 * Checks the validity of the record being edited, not the original one.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal fun isEditableRecordValid(model: RecordEditViewModel): Boolean =
    model.isRecordValid(model.editableRecord)
