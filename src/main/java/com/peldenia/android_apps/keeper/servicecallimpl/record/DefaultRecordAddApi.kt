/*
 * Uploads a prebuilt record-add command and maps the JSON reply to one of three results: success
 * with the new revision and message, a list of invalid file ids, or a generic failure holding the
 * whole response. The command is sent exactly as the caller built it; this class only interprets
 * the reply.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.record

import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi.RecordAddResult
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

internal class DefaultRecordAddApi @Inject constructor(
        private val api: KeeperJsonRestApi
) : RecordAddApi {
    override fun uploadRecord(recordAddCommand: JSONObject): RecordAddResult {
        return createRecordAddResult(api.getRestApiResponseFor(recordAddCommand))
    }

    private fun createRecordAddResult(apiResponse: ApiResponse): RecordAddResult {
        return if (apiResponse.response.isSuccess()) {
            // optLong yields 0 when "revision" is missing or not numeric, so a success without a
            // revision reports 0 rather than throwing.
            val revision = apiResponse.response.optLong("revision")
            RecordAddResult.Success(revision, ApiExts.messageProp(apiResponse.response))
        } else {
            val resultCode = apiResponse.response.optString("result_code")
            // The same constant is both the result_code value compared here and the key of the
            // array read next.
            if (resultCode == invalid_file_ids) {
                // A missing or non-array field falls back to an empty JSONArray, so InvalidFileIds
                // never receives null.
                val invalidFileIds = apiResponse.response.optJSONArray(invalid_file_ids) ?: JSONArray()
                RecordAddResult.InvalidFileIds(invalidFileIds)
            } else {
                RecordAddResult.Failure(apiResponse.response)
            }
        }
    }

    companion object {
        private const val invalid_file_ids = "invalid_file_ids"
    }
}
