/*
 * Declares a contract that reverts one or several records, returning success or a JSON failure.
 */
package com.peldenia.android_apps.keeper.servicecallapi.revertrecords

import org.json.JSONObject

interface RevertRecordsApi {

    fun revertRecords(recordsToRevert: Set<RecordToRevert>): RevertRecordsApiResult

    fun revertRecord(recordToRevert: RecordToRevert): RevertRecordsApiResult

    /**
     * Equality comes from the data class, so a Set keeps only one entry for each uid and revision
     * pair.
     */
    data class RecordToRevert(val recordUid: String, val revision: Long)

    sealed class RevertRecordsApiResult {
        data class Failure(val json: JSONObject): RevertRecordsApiResult()
        object Success: RevertRecordsApiResult()
    }
}
