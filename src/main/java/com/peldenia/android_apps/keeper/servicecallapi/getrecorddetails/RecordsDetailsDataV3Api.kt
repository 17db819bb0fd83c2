/*
 * Declares a contract for fetching details of record uids. It takes the uids as a Set, so
 * duplicates are dropped before the call, and returns untyped data and forbidden lists, or an
 * error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails

import org.json.JSONObject

interface RecordsDetailsDataV3Api {
    fun getRecordsDetails(params: Params): Result

    sealed class Result {

        data class Success(val dataList: List<*>, val forbiddenRecordUids: List<*>) : Result()
        data class Failure(val errorJson: JSONObject) : Result()
    }

    data class Params(val recordUids: Set<String>, val clientTime: Long)
}
