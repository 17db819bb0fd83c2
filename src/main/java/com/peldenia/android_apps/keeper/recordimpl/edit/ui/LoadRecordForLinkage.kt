/*
 * Looks up the record a link points to by its UID, or null when the facade finds none.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record

@Suppress("unused")
private suspend fun RecordEditViewModel.loadRecordForLinkage(linkedRecordUid: String): Record? {
    return recordDaoFacade.getRecord(linkedRecordUid)
}
