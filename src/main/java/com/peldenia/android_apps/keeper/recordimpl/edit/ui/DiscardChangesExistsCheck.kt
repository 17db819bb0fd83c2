/*
 * Checks whether the record being edited is already stored, looking it up by its uid.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

class DiscardChangesExistsCheck(private val model: RecordEditViewModel) {
    suspend operator fun invoke(): Boolean {
        return model.recordDaoFacade.isRecordPresent(model.editableRecord.uid)
    }
}
