/*
 * Immutable screen state for a record's version history: the record, icon fetch data of any type,
 * a row icon resource id, the revision list and a progress flag that is off by default.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import androidx.annotation.DrawableRes
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

data class VersionHistoryRecordUiState(
    val record: Record,
    val iconFetcherData: Any,
    @param:DrawableRes val defaultRecordRowIconResId: Int,
    val recordsList: List<VersionHistoryRecord>,
    val showProgress: Boolean = false,
)
