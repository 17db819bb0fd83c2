package com.peldenia.android_apps.keeper.common.subfolders.sync.delete

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.subfolders.data.DeleteResponse
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Maps raw server JSON to outcomes. Anything not recognised becomes Unknown rather than an error.
 */
class DeleteResponseParserImpl: DeleteProcessor.DeleteResponseParser {
    companion object {
        private const val access_denied = "access_denied"
        private const val exceeded_depth = "exceeded_depth"
        private const val out_of_sync = "out_of_sync"
        private const val deletion_summary = "deletion_summary"
        private const val pre_delete_response = "pre_delete_response"
        private const val pre_delete_token = "pre_delete_token"
        /**
         * This numeric result code is mapped only for pre-delete. In a delete response it falls
         * through to Unknown.
         */
        private const val session_not_valid = "3019"
        private const val would_delete = "would_delete"
    }

    override fun parseDelete(response: JSONObject): DeleteResponse {
        return DeleteResponse(
                outcome = getDeleteOutcome(response),
                message = ApiResponseMessageUtils.resultMessage(response)
        )
    }

    override fun parsePreDelete(response: JSONObject): PreDeleteResponse {
        val outcome = getPreDeleteOutcome(response)
        // The token and summary are read only on success with a pre_delete_response object
        // present. A success without that object returns a null token and the server's message.
        if (outcome == PreDeleteResponse.Outcome.Success) {
            val responseJson = response.optJSONObject(pre_delete_response)
            if (responseJson != null) {
                // optString gives an empty string, not null, when the key is absent.
                val preDeleteToken = responseJson.optString(pre_delete_token)
                val deletionSummary = getDeletionSummary(responseJson)
                return PreDeleteResponse(
                        outcome = outcome,
                        message = null,
                        preDeleteToken = preDeleteToken,
                        wouldDelete = deletionSummary
                )
            }
        }
        return PreDeleteResponse(
                outcome = outcome,
                message = ApiResponseMessageUtils.resultMessage(response),
                preDeleteToken = null,
                wouldDelete = listOf()
        )
    }

    /**
     * A missing would_delete object or deletion_summary array at any level yields an empty list.
     */
    private fun getDeletionSummary(json: JSONObject) = json.optJSONObject(would_delete)?.optJSONArray(deletion_summary)?.toStringList()?.toList() ?: listOf()

    private fun JSONArray.toStringList(): List<String> {
        val list = arrayListOf<String>()
        (0.until(length())).forEach { i ->
            val s = optString(i)
            list.add(s)
        }
        return list
    }

    private fun getDeleteOutcome(jsonResponse: JSONObject): DeleteResponse.Outcome {
        return when {
            // Success is tested before the result code, so a code only matters on failure.
            ApiResponseMessageUtils.isSuccess(jsonResponse) -> DeleteResponse.Outcome.Success
            else -> when (ApiResponseMessageUtils.resultCode(jsonResponse)) {
                out_of_sync -> DeleteResponse.Outcome.OutOfSync
                access_denied -> DeleteResponse.Outcome.AccessDenied
                exceeded_depth -> DeleteResponse.Outcome.ExceededDepth
                else -> DeleteResponse.Outcome.Unknown
            }
        }
    }

    private fun getPreDeleteOutcome(jsonResponse: JSONObject): PreDeleteResponse.Outcome {
        return when {
            ApiResponseMessageUtils.isSuccess(jsonResponse) -> PreDeleteResponse.Outcome.Success
            else -> when (ApiResponseMessageUtils.resultCode(jsonResponse)) {
                out_of_sync -> PreDeleteResponse.Outcome.OutOfSync
                access_denied -> PreDeleteResponse.Outcome.AccessDenied
                session_not_valid -> PreDeleteResponse.Outcome.InvalidSession
                exceeded_depth -> PreDeleteResponse.Outcome.ExceededDepth
                else -> PreDeleteResponse.Outcome.Unknown
            }
        }
    }
}
