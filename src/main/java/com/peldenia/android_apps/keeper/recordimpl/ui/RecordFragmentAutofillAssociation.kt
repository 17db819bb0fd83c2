package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the associated record in the detail view model.
 * Does nothing when the record has no uid.
 */
internal suspend fun CoroutineScope.associateAutofillRecord(
    details: RecordDetailViewEvent.AutofillRecordAssociation,
    fragment: RecordFragment,
) {
    // Only the uid is forwarded; the rest of the association event is not used here.
    val uid = details.record.recordUid ?: return

    fragment.detailViewModel.load(uid)
}
