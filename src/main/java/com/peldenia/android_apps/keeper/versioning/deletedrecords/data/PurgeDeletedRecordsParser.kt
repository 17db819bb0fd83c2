/*
 * Turns a raw purge ApiResponse into a PurgeDeletedRecordsResponse. The outcome comes from
 * ApiResponseMessageUtils.isSuccess. An error also carries a readable message, taken from the
 * response.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONObject

class PurgeDeletedRecordsParser(context: Context) {
    /**
     * Only the application context is stored, so a passed Activity is not held by this parser.
     */
    private val applicationContext: Context = context.applicationContext

    fun parse(apiResponse: ApiResponse): PurgeDeletedRecordsResponse {
        val response = apiResponse.response
        // The enum is compared by identity, which for enum constants means the same as ==.
        return if (getOutcome(response) === PurgeDeletedRecordsResponse.Outcome.Success) {
            PurgeDeletedRecordsResponse(PurgeDeletedRecordsResponse.Outcome.Success, null)
        } else {
            PurgeDeletedRecordsResponse(PurgeDeletedRecordsResponse.Outcome.Error, getMessage(response))
        }
    }

    private fun getMessage(response: JSONObject): String? {
        val string = ApiResponseMessageUtils.resultMessage(applicationContext, response)
        // If the localized message is blank, the raw result code is returned instead, so the error
        // text is usually not empty.
        return if (StringUtil.notBlank(string)) string else ApiResponseMessageUtils.resultCode(response)
    }

    private fun getOutcome(response: JSONObject): PurgeDeletedRecordsResponse.Outcome {
        return if (ApiResponseMessageUtils.isSuccess(response)) PurgeDeletedRecordsResponse.Outcome.Success else PurgeDeletedRecordsResponse.Outcome.Error
    }
}
