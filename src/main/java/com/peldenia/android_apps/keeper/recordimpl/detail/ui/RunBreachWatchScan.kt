/*
 * Scans one record with the BreachWatch processor and, only if the scan succeeds, reloads that
 * record by uid; a failed reload refreshes the record state instead.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record

internal suspend fun runBreachWatchScan(model: RecordDetailViewModel, record: Record) {
    // The uid is read before scanning and is used for the reload.
    val recordUid = record.uid
    val scanSucceeded = model.coroutineHelper.executeSuspending {
        model.breachWatchScanProcessor.scanRecord(record)
    }
    if (scanSucceeded) {
        model.loadRecordByUid(recordUid, false)
            .addOnFailureListener { throwable -> onScanError(model, throwable) }
    }
}

// The throwable is ignored; the record state is refreshed either way.
private fun onScanError(model: RecordDetailViewModel, throwable: Throwable?) {
    model.refreshRecordState()
}
