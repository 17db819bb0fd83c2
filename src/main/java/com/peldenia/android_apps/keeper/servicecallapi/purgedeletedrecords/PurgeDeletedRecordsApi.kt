/*
 * Declares a service call that purges deleted records for an email address and reports success or
 * failure.
 */
package com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords

import org.json.JSONObject

interface PurgeDeletedRecordsApi {

    /**
     * Both outcomes carry the raw JSON response, so callers read details from it.
     */
    sealed class PurgeDeletedRecordsApiResult {
        data class Success(val response: JSONObject): PurgeDeletedRecordsApiResult()
        data class Failure(val response: JSONObject): PurgeDeletedRecordsApiResult()
    }

    fun purgeDeletedRecords(email: String): PurgeDeletedRecordsApiResult
}
