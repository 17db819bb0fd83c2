/*
 * Saves the given record through the DAO facade with the Save extra, forcing the write without
 * marking the record modified, and returns the facade's Boolean result.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO

internal class SaveDiscardedRecord(
    private val model: RecordEditViewModel,
    private val record: Record,
) {
    suspend fun run(): Boolean {
        return model.recordDaoFacade.save(
            record,
            RecordDAO.Extra.Save,
            RecordDAO.RecordModified.DoNotMarkRecordModified,
            RecordDAO.Force.Force,
        )
    }
}
