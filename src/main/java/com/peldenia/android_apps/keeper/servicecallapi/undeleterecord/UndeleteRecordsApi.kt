/*
 * Declares a call that restores deleted records for an email's account, yielding per-command
 * outcomes on success or the raw error JSON on failure.
 */
package com.peldenia.android_apps.keeper.servicecallapi.undeleterecord

import org.json.JSONObject

interface UndeleteRecordsApi {
    fun undeleteRecords(email: String, recordsToUndelete: Set<RecordToUndelete>): UndeleteRecordsApiResult

    sealed class UndeleteRecordsApiResult {
        data class CommandResults(
            val command: String,
            val result: String,
            val resultCode: String,
            val message: String
        )

        data class Success(val commandResult: List<CommandResults>) : UndeleteRecordsApiResult()

        data class Failure(val errorJson: JSONObject) : UndeleteRecordsApiResult()
    }

    /**
     * Data-class equality means a Set drops entries whose uid and revision both match.
     */
    data class RecordToUndelete(
        val recordUid: String,
        val revision: Long
    )
}
