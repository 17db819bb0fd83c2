/*
 * Wraps the single record uid in a set and asks typedRecordRepository which drive typed record
 * uids belong to it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.loadDriveTypedRecordUids(recordUid: String): Set<String> =
    typedRecordRepository.getDriveTypedRecordUids(setOf(recordUid))
