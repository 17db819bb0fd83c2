/*
 * Outcomes of addRecordAuthorization. Variants carrying a record return the loaded record, already
 * updated for Success. The objects report failures where no record is returned.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain

import com.peldenia.android_apps.keeper.common.record.Record

sealed class AddRecordAuthorizationResult {
    data class Success(val record: Record) : AddRecordAuthorizationResult()
    object InvalidRecordUid : AddRecordAuthorizationResult()
    object RecordNotFound : AddRecordAuthorizationResult()
    data class NoAuthorizationAdded(val record: Record) : AddRecordAuthorizationResult()
    data class RecordAlreadyAuthorized(val record: Record) : AddRecordAuthorizationResult()
    object FailedToSaveRecord : AddRecordAuthorizationResult()
}
