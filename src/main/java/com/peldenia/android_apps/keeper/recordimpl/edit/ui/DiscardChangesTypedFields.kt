/*
 * Deletes the file records attached to a typed record by getting their uids and removing each one
 * from the file record repository under the given index.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

class DiscardChangesTypedFields(
    private val model: RecordEditViewModel,
    private val record: TypedRecord,
    private val index: Int,
) {
    suspend operator fun invoke() {
        val fieldsToRemove = model.recordTypeFileUtil.getFileRecordUids(record)
        // An empty uid list deletes nothing.
        for (typedField in fieldsToRemove) {
            model.fileRecordRepository.deleteFileRecord(index, typedField)
        }
    }
}
