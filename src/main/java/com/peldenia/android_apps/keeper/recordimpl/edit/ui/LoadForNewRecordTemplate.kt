package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

/**
 * Returns the template for this record, or null if [isBasedOnPreviousRecord] == true
 */
@Suppress("unused")
private suspend fun RecordEditViewModel.loadForNewRecordTemplate(
    isBasedOnPreviousRecord: Boolean,
    withDefaultFolder: Boolean
): RecordTemplate? = if (isBasedOnPreviousRecord) {
    // A record based on a previous one gets no template, and withDefaultFolder is ignored.
    null
} else {
    getRecordTemplateFor(withDefaultFolder)
}
