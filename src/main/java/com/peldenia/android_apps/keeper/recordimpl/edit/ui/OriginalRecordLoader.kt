/*
 * Loads the unedited record by id from the DAO facade and throws NullPointerException when it is
 * missing.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record

class OriginalRecordLoader(
    private val model: RecordEditViewModel,
    private val id: String,
) {
    suspend operator fun invoke(): Record = model.recordDaoFacade.getRecord(id)!!
}
