/*
 * Defines the two outcomes of restoring a record: a failure, or success carrying the saved record.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain

import com.peldenia.android_apps.keeper.common.record.Record

sealed class RestoreRecordResult {
    object Error : RestoreRecordResult()
    data class Success(val record: Record) : RestoreRecordResult()
}
