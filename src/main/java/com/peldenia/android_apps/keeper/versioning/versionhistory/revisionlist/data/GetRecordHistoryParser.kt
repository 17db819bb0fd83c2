/*
 * Turns a raw history API response into a GetRecordHistoryResponse. The outcome is decided first
 * from the response JSON. Only on Success is the history array read and each element turned into a
 * History. On Error the list is empty, and the message comes from the result message or, if that
 * is blank, from the result code. Fields are read with org.json opt getters, so missing keys
 * become default values instead of throwing.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryApi.RecordProperties
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryResponse.Outcome
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryResponse.Outcome.Error
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryResponse.Outcome.Success

import org.json.JSONArray
import org.json.JSONObject

internal class GetRecordHistoryParser {

    fun parse(apiResponse: ApiResponse): GetRecordHistoryResponse {
        val response = apiResponse.response

        val outcome = getOutcome(response)

        return if (outcome == Success) {

            val historyElements = getHistoryElements(response)

            GetRecordHistoryResponse(
                    outcome = outcome,
                    historyList = historyElements)
        } else {

            GetRecordHistoryResponse(
                    outcome = outcome,
                    historyList = emptyList(),
                    message = getResponseMessage(response))
        }
    }

    private fun getHistoryElements(response: JSONObject): List<History> {

        val historyArray: JSONArray? = response.optJSONArray(HISTORY)

        // optJSONArray gives null when the key is missing or is not an array, so a successful
        // response can carry an empty history.
        if (historyArray == null) return emptyList()

        // The chain ends in blockingGet, so this call blocks the calling thread until every
        // element has been mapped to a History.
        return JSONUtil
                .toJSONObjects(historyArray)
                .map(::createHistory)
                .doOnNext { }
                .toList()
                .blockingGet()
                .toList()
    }

    private fun createHistory(historyJson: JSONObject): History {
        // Missing keys give an empty string from optString and 0 from optLong or optInt, so a
        // malformed entry still produces a History.
        val recordUid: String = historyJson.optString(RecordProperties.RECORD_UID)
        val data: String = historyJson.optString(RecordProperties.DATA)
        val extra: String = historyJson.optString(RecordProperties.EXTRA)
        val clientModifiedTime: Long = historyJson.optLong(RecordProperties.CLIENT_MODIFIED_TIME)
        val version: Int = historyJson.optInt(RecordProperties.VERSION)
        val revision: Long = historyJson.optLong(RecordProperties.REVISION)
        val udataJson: JSONObject = getUdataJson(historyJson)

        return History(
                recordUid = recordUid,
                data = data,
                extra = extra,
                clientModifiedTime = clientModifiedTime,
                version = version,
                revision = revision,
                udataJson = udataJson)
    }

    private fun getUdataJson(response: JSONObject): JSONObject {
        // A missing or non-object udata becomes an empty object, so History.udataJson is never
        // null.
        return response.optJSONObject(RecordProperties.UDATA) ?: JSONObject()
    }

    private fun getResponseMessage(response: JSONObject): String? {
        val message: String? = ApiResponseMessageUtils.resultMessage(response)
        // For example, a blank result message falls back to the result code; the returned message
        // may still be null, which the response's message field allows.
        return if (StringUtil.notBlank(message)) {
            message
        } else {
            ApiResponseMessageUtils.resultCode(response)
        }
    }

    private fun getOutcome(response: JSONObject): Outcome {
        return if (ApiResponseMessageUtils.isSuccess(response)) {
            Success
        } else {
            Error
        }
    }

    companion object {
        private val TAG = "GetRecordHistoryParser"
        private const val HISTORY = "history"
    }

}
