/*
 * Loads a record from the record DAO facade by its uid.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record

internal suspend fun RecordDetailViewModel.loadRecordByUid(
    recordUid: String
): Record {
    // The !! throws a NullPointerException when the facade returns null.
    return recordDaoFacade.getRecordByUid(recordUid)!!
}
