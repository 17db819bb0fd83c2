/*
 * Turns an ApiResponse for an undelete call into an UndeleteRecordsResponse. On success, each
 * element of the results array is mapped, in order, to a CommandResults. Otherwise an Error is
 * built from the readable result message, or from the result code when that message is null or
 * blank.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import org.json.JSONArray
import org.json.JSONObject

class UndeleteRecordsResponseParser(context: Context) {
    private val applicationContext = context.applicationContext

    fun parse(apiResponse: ApiResponse): UndeleteRecordsResponse =
        if (apiResponse.response.isSuccess()) {
            val commandResult = apiResponse.response.optJSONArray("results")
                .jsonToCommandResults()
            UndeleteRecordsResponse.Success(commandResult)
        } else {
            // Fall back to the result code when there is no readable message
            val errorMessage = ApiResponseMessageUtils.resultMessage(applicationContext, apiResponse.response)
                .takeUnless { it.isNullOrBlank() } ?: ApiResponseMessageUtils.resultCode(apiResponse.response)
            UndeleteRecordsResponse.Error(errorMessage)
        }

    /**
     * A missing results array gives an empty list; an array of n elements is read at indexes 0 to
     * n-1.
     */
    private fun JSONArray?.jsonToCommandResults() = this
        ?.run {
            (0 until length()).map { optJSONObject(it).createUndeleteRecordsResponse() }
        } ?: emptyList()

    /**
     * Reads the command, result, result_code and message keys.
     */
    private fun JSONObject.createUndeleteRecordsResponse(): UndeleteRecordsResponse.CommandResults =
        UndeleteRecordsResponse.CommandResults(
            optString("command"),
            optString("result"),
            optString("result_code"),
            optString("message")
        )

    /**
     * Lets parse test the response body as a receiver call, delegating to ApiResponseMessageUtils.
     */
    private fun JSONObject.isSuccess(): Boolean = ApiResponseMessageUtils.isSuccess(this)
}
