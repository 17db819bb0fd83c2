/*
 * Runs a BreachWatch scan on a record in the background and, when the scan returns true, reloads
 * that record and then runs checkDuplicateAllowed.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record

private suspend fun RecordDetailViewModel.runBreachWatchScanOnRecord(record: Record) {
    val recordUid = record.uid
    val result = coroutineHelper.withBackgroundContext { breachWatchScanProcessor.scanRecord(record) }
    if (result) {
        loadRecordByUid(recordUid, false)
            .invokeOnCompletion {
                checkDuplicateAllowed()
            }
    }
}
