/*
 * Asks the record DAO facade whether a record with the editable record's uid is present.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal class RecordExistsCheck(private val model: RecordEditViewModel) {
    suspend fun run(): Boolean = model.recordDaoFacade.isRecordPresent(model.editableRecord.uid)
}
