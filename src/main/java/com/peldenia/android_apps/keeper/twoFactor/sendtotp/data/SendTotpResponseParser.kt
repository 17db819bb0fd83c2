/*
 * Turns the API reply to a send_totp command into a SendTotpResult. A "success" value in the
 * result field yields Success carrying the result code and message. Any other value, including a
 * missing one, yields Unknown with the raw JSON.
 */
package com.peldenia.android_apps.keeper.twoFactor.sendtotp.data

import com.peldenia.android_apps.keeper.common.api.ApiResponse
import com.peldenia.android_apps.keeper.twoFactor.sendtotp.domain.SendTotpResult
import org.json.JSONObject

class SendTotpResponseParser {

    fun parse(apiResponse: ApiResponse): SendTotpResult {
        val jsonResponse: JSONObject = apiResponse.response
        // optString gives an empty string for an absent key, so a reply without "result" falls to
        // the else branch.
        val result = jsonResponse.optString(result)
        val resultCode = jsonResponse.optString(result_code)
        val message = jsonResponse.optString(message)

        return when (result) {
            success -> SendTotpResult.Success(
                jsonResponse = jsonResponse,
                resultCode = resultCode,
                message = message
            )
            else -> SendTotpResult.Unknown(jsonResponse)
        }
    }

    companion object {
        private const val result = "result"
        private const val result_code = "result_code"
        private const val message = "message"
        private const val success = "success"
    }
}
