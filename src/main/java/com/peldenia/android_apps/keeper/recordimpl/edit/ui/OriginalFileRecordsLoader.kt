/*
 * Collects the file records of a record's typed form with the view model's filter; a record
 * without a typed form yields an empty list.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord

class OriginalFileRecordsLoader(
    private val record: Record,
    private val model: RecordEditViewModel,
) {
    suspend operator fun invoke(): List<FileRecord> =
        record.typedRecord?.let { model.filterFileRecords(it) }.orEmpty()
}
