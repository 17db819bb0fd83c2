package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record

// Loads the latest version of a record by its UID through recordDaoFacade.
internal fun RecordDetailViewModel.updatedRecord(uid: String): Record {
    // The `!!` makes a missing record throw NullPointerException instead of returning null.
    return recordDaoFacade.getRecord(uid)!!
}
