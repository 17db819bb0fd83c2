/*
 * Maps the verify_security_question response to one of three outcomes. Success is used when the
 * server reports success, SecurityQAndAFailure when the result code is security_q_and_a_failure,
 * and Error for every other code.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.data

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.VerifySecurityQuestionAndAnswerResult
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONObject

class VerifySecurityQuestionAndAnswerParser {

    fun parse(apiResponse: ApiResponse): VerifySecurityQuestionAndAnswerResult {
        // This is computed before branching, so every outcome carries the same text: the server
        // message, or the result code when the message is blank.
        val messageOrResultCode = getMessageOrResultCode(apiResponse.response)
        return if (ApiResponseMessageUtils.isSuccess(apiResponse.response)) {
            VerifySecurityQuestionAndAnswerResult.Success(messageOrResultCode)
        } else {
            // Only this exact code is told apart; any new or unknown failure code lands in Error.
            when (ApiResponseMessageUtils.resultCode(apiResponse.response)) {
                "security_q_and_a_failure" -> VerifySecurityQuestionAndAnswerResult.SecurityQAndAFailure(messageOrResultCode)
                else -> VerifySecurityQuestionAndAnswerResult.Error(messageOrResultCode)
            }
        }
    }

    // Falls back to the result code when the server sent no message
    private fun getMessageOrResultCode(response: JSONObject): String {
        var message = ApiResponseMessageUtils.resultMessage(response)
        if (StringUtil.isBlank(message)) {
            message = ApiResponseMessageUtils.resultCode(response)
        }
        return message ?: ""
    }
}
