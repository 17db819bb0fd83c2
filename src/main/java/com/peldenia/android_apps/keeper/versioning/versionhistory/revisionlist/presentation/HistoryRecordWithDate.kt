/*
 * Pairs a version history record with its date and time, already formatted as display text.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

internal data class HistoryRecordWithDate(
    val record: VersionHistoryRecord,
    val dateTime: String,
)
