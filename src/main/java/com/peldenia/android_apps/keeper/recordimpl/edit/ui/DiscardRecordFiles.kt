/*
 * Removes each file record linked to a typed record, taking the file uids from the model's util
 * and deleting them through its repository.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

internal class DiscardRecordFiles(
    private val model: RecordEditViewModel,
    private val record: TypedRecord,
    private val recordId: Int,
) {
    suspend fun run() {
        // Deletes run one after another in list order, and an empty uid list deletes nothing.
        model.recordTypeFileUtil
            .getFileRecordUids(record)
            .forEach { fileUid: String ->
                model.fileRecordRepository.deleteFileRecord(recordId, fileUid)
            }
    }
}
