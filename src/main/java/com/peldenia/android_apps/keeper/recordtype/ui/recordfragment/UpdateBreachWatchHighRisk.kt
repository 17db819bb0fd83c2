/*
 * Ignores the record in BreachWatch, starts a sync, resets the original record, refreshes the
 * status and updates the adapter.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

internal suspend fun RecordTypeFragment.updateBreachWatchHighRisk() {
    detailViewModel.breachWatchIgnoreRecord(record)
    baseFragmentActivity.startInternetSyncTask()
    setOriginalRecord(record.uid!!)
    updateBreachWatchStatus()
    record.typedRecord?.let { fieldsAdapter.setTypedRecord(it) }
}
