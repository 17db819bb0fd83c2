package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

// Loads the template (RecordTemplate) for the current record's type.
// It uses recordTypeTemplateUtil to find the template based on the record's type name.
internal fun RecordDetailViewModel.loadRecordTemplate(): RecordTemplate? {
    // The lookup is by type name only; null means no template matched that name.
    return recordTypeTemplateUtil.findTemplate(record.recordType.getRecordTypeName())
}
