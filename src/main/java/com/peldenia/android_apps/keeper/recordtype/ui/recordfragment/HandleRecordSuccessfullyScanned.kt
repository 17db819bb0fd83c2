/*
 * Handles a BreachWatch-scanned event by setting up the record it names, then refreshing the
 * breach status.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeFragmentSharedViewEvent

internal suspend fun RecordTypeFragment.handleRecordSuccessfullyScanned(viewEvent: RecordTypeFragmentSharedViewEvent) {
    // The cast throws ClassCastException for any other event subtype.
    val recordSuccessfullyScanned = viewEvent as RecordTypeFragmentSharedViewEvent.RecordSuccessfullyBreachWatchScanned
    setupExistingRecord(recordSuccessfullyScanned.recordUid)
    updateBreachWatchStatus()
}
