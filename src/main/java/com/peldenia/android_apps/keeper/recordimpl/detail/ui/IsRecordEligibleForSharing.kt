package com.peldenia.android_apps.keeper.recordimpl.detail.ui

// Checks whether the current record is eligible for sharing.
internal fun RecordDetailViewModel.isRecordEligibleForSharing(): Boolean = isEligibleForSharing(record)
