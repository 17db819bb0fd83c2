/*
 * Sends a prepared move command through the API and turns the reply into a MoveResponse.
 * executeMove makes one call. createMoveResponse then asks getOutcome for the Outcome and reads
 * the revision. For any outcome other than Success, it also adds the server's message and result
 * code. This class can produce only six Outcome values.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome.AccessDenied
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome.BadInput
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome.FeatureNotSupported
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome.NotAllowedToShare
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome.Success
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveResponse.Outcome.Unknown
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import org.json.JSONObject

class MoveUploaderImpl(private val api: API) : MoveProcessor.MoveUploader {
    override fun executeMove(command: JSONObject): MoveResponse {
        val response = api.getApiResponseFor(command)
        return createMoveResponse(response)
    }

    private fun createMoveResponse(apiResponse: ApiResponse): MoveResponse {
        val outcome = getOutcome(apiResponse)
        // optLong returns 0 when the reply has no revision, so revision is never null here, even
        // for failures.
        val revision = apiResponse.response.optLong("revision")
        return if (outcome == Success) {
            MoveResponse(outcome, revision = revision)
        } else {
            MoveResponse(
                outcome,
                ApiResponseMessageUtils.resultMessage(apiResponse.response),
                ApiResponseMessageUtils.resultCode(apiResponse.response),
                revision
            )
        }
    }

    /**
     * isSuccess alone decides Success, and this check runs before the result code is read.
     */
    private fun getOutcome(apiResponse: ApiResponse): Outcome = if (ApiResponseMessageUtils.isSuccess(apiResponse.response)) {
        Success
    } else {
        // Exact codes map to their own outcomes. Any other code starting with bad_input, such as
        // bad_input_x, gives BadInput. Other codes, or a null code, give Unknown.
        when (val resultCode = ApiResponseMessageUtils.resultCode(apiResponse.response)) {
            "access_denied" -> AccessDenied
            "feature_not_supported" -> FeatureNotSupported
            "not_allowed_to_share" -> NotAllowedToShare
            else -> resultCode?.let { rc ->
                if (rc.startsWith("bad_input")) {
                    BadInput
                } else {
                    Unknown
                }
            } ?: Unknown
        }
    }
}
