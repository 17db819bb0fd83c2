/*
 * Sends a record-add command through the API and turns the JSON reply into a RecordAddResult.
 * getOutcome sorts the reply into a category by its success check or result code.
 * createRecordAddResult then adds the revision. For any non-success outcome it also adds the
 * message and code, plus the invalid file ids when that is the outcome.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponse
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import org.json.JSONObject

class RecordUploaderImpl(private val api: API) : RecordAddProcessor.RecordUploader {
    private val TAG = RecordUploaderImpl::class.java.simpleName

    /**
     * Server result codes checked by getOutcome; bad_input is matched as a prefix, the others must
     * match exactly.
     */
    companion object {
        private const val access_denied = "access_denied"
        private const val bad_input = "bad_input"
        private const val invalid_file_ids = "invalid_file_ids"
        private const val not_allowed_to_share = "not_allowed_to_share"
        private const val fail = "fail"
        private const val out_of_sync = "out_of_sync"
    }

    override fun uploadRecord(recordAddCommand: JSONObject): RecordAddResult {
        val response = api.getApiResponseFor(recordAddCommand)

        return createRecordAddResult(response)
    }

    private fun createRecordAddResult(apiResponse: ApiResponse) : RecordAddResult {
        val outcome = getOutcome(apiResponse)
        val response: JSONObject = apiResponse.response
        // optLong gives 0 when the reply has no revision, so such replies report revision 0.
        val revision = response.optLong("revision")

        // Success results carry only the revision; message, code and file ids stay null.
        if (outcome == RecordAddResult.Outcome.Success) {
            return RecordAddResult(RecordAddResult.Outcome.Success, revision = revision)
        }

        // Only read for InvalidFileIds; optJSONArray yields null if the key is missing or not an
        // array.
        val invalidFileIds = if (outcome == RecordAddResult.Outcome.InvalidFileIds)
            response.optJSONArray("invalid_file_ids")
        else
            null

        return RecordAddResult(outcome,
                ApiResponseMessageUtils.resultMessage(response),
                ApiResponseMessageUtils.resultCode(response),
                revision,
                invalidFileIds)
    }

    private fun getOutcome(apiResponse: ApiResponse): RecordAddResult.Outcome {
        if (ApiResponseMessageUtils.isSuccess(apiResponse.response)) {
            return RecordAddResult.Outcome.Success
        }
        val resultCode = ApiResponseMessageUtils.resultCode(apiResponse.response)
        // A null result code fails every branch, including the safe-call prefix check, and falls
        // to Unknown.
        return when {
            resultCode == access_denied -> RecordAddResult.Outcome.AccessDenied
            // Prefix match, so for example "bad_input_title" and plain "bad_input" both map to
            // BadInput.
            resultCode?.startsWith(bad_input) == true -> RecordAddResult.Outcome.BadInput
            resultCode == invalid_file_ids -> RecordAddResult.Outcome.InvalidFileIds
            resultCode == not_allowed_to_share -> RecordAddResult.Outcome.NotAllowedToShare
            resultCode == fail -> RecordAddResult.Outcome.Fail
            resultCode == out_of_sync -> RecordAddResult.Outcome.OutOfSync
            else -> RecordAddResult.Outcome.Unknown
        }
    }
}
