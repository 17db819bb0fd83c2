/*
 * Builds a deletion plan for every reference to a record by handing an AllRecordReferences target
 * to deleteHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.DeletePreparation
import com.peldenia.android_apps.keeper.common.vault.DeleteTarget

internal suspend fun RecordDetailViewModel.prepareAllReferencesDelete(
    recordUid: String,
    driveTypedRecordUids: Set<String>
): DeletePreparation = deleteHelper.prepareDelete(
    DeleteTarget.AllRecordReferences(recordUid, driveTypedRecordUids.contains(recordUid))
)
