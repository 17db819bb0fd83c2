package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

/**
 * Returns the template for this record, or null if [RecordEditViewModel.editableRecord] is not typed
 */
@Suppress("unused")
private suspend fun RecordEditViewModel.loadForExistingRecordTemplate(): RecordTemplate? =
    // The template is looked up by the type read from the record's own typed data.
    editableRecord.typedRecord?.let { recordTypeTemplateUtil.findTemplate(it.type) }
