/*
 * Saves the current record in the background, then refreshes state, requests a sync and starts the
 * scan.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.addToBreachWatchScan() {
    // The three follow-up steps run only after the background save returns, back on the caller's
    // context.
    coroutineHelper.withBackgroundContext { saveBreachWatchRecord() }.run {
        refreshRecordState()
        emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
        runBreachWatchScanAction(record)
    }
}
