package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade

/**
 * Loads the record being shared.
 */
private suspend fun ShareRecordViewModel.loadedRecord(): Record? =
    recordDaoFacade.getRecord(recordUid)
