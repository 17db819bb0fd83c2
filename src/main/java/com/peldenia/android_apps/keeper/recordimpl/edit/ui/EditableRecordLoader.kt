/*
 * Loads the record with the given id for editing; the !! throws NullPointerException when the
 * facade finds nothing.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record

class EditableRecordLoader(
    private val model: RecordEditViewModel,
    private val id: String,
) {
    suspend operator fun invoke(): Record = model.recordDaoFacade.getRecord(id)!!
}
