/*
 * Sends a send_totp command for a username and returns the parsed outcome. sendTotp builds the
 * command object, hands it to API with no progress UI, and passes the reply to the injected
 * parser.
 */
package com.peldenia.android_apps.keeper.twoFactor.sendtotp.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponse
import com.peldenia.android_apps.keeper.twoFactor.sendtotp.data.SendTotpResponseParser
import org.json.JSONObject

class SendTotpUseCase(
    context: Context,
    private val parser: SendTotpResponseParser = SendTotpResponseParser()
) {

    /**
     * Only the application context is kept, so the use case does not hold on to the Activity or
     * other short-lived context passed in.
     */
    private val applicationContext = context.applicationContext

    fun sendTotp(username: String): SendTotpResult {
        val apiResponse: ApiResponse = executeApiCommand(sendTotpCommand(username))
        return parser.parse(apiResponse)
    }

    private fun executeApiCommand(command: JSONObject): ApiResponse {
        return API(applicationContext, API.ProgressType.NONE).getApiResponseFor(command)
    }

    /**
     * For username "user1" this yields {"command":"send_totp","username":"user1"}.
     */
    private fun sendTotpCommand(username: String) = JSONObject().apply {
        putOpt("command", send_totp)
        putOpt(username_prop, username)
    }

    companion object {
        private const val send_totp = "send_totp"
        private const val username_prop = "username"
    }
}
