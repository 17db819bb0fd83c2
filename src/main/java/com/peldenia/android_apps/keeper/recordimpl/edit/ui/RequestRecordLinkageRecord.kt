/*
 * Looks up a single record by its uid through the view model's record data facade.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record

internal fun requestRecordLinkageRecord(model: RecordEditViewModel, recordUid: String): Record =
    model.recordDaoFacade.getRecord(recordUid)
