/*
 * Saves the given record through the view model's DAO facade when changes are discarded, and
 * returns the facade's Boolean result.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO

class DiscardChangesSaver(
    private val model: RecordEditViewModel,
    private val record: Record,
) {
    suspend operator fun invoke(): Boolean {
        // Uses the Save extra, the DoNotMarkRecordModified option and the Force option, so the
        // record's modified flag is left alone.
        return model
            .recordDaoFacade
            .save(
                record,
                RecordDAO.Extra.Save,
                RecordDAO.RecordModified.DoNotMarkRecordModified,
                RecordDAO.Force.Force,
            )
    }
}
