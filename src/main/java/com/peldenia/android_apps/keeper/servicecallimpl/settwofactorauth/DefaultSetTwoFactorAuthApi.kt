/*
 * Carries out a set-two-factor-auth request in three steps. The injected ApiCommandInterface
 * builds the request JSON from the arguments, KeeperJsonRestApi sends it and returns an
 * ApiResponse, and SetTwoFactorAuthResponseParser maps that response to a result variant. The
 * class keeps no state of its own, so each call is independent of the others.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SetTwoFactorAuthApi
import javax.inject.Inject
import org.json.JSONObject

class DefaultSetTwoFactorAuthApi @Inject constructor(
    private val api: KeeperJsonRestApi,
    private val setTwoFactorAuthResponseParser: SetTwoFactorAuthResponseParser,
    private val apiCommand: ApiCommandInterface
) : SetTwoFactorAuthApi {

    override fun setTwoFactorAuth(
        channel: String,
        channelValue: String,
        totpCode: String,
        twoFactorMode: String,
        deviceTokenExpireDays: Int,
        u2fResponse: JSONObject?
    ): SetTwoFactorAuthApi.SetTwoFactorAuthResult {
        val setTwoFactorAuth = setTwoFactorAuthCommand(
            channel,
            channelValue,
            totpCode,
            twoFactorMode,
            deviceTokenExpireDays,
            u2fResponse
        )

        // Nothing here catches exceptions, so a failure while sending the request or parsing the
        // response reaches the caller.
        val responseJson = api.getRestApiResponseFor(setTwoFactorAuth)

        return setTwoFactorAuthResponseParser.parse(responseJson)
    }

    /**
     * Forwards every argument unchanged; a null u2fResponse is passed through as null.
     */
    private fun setTwoFactorAuthCommand(
        channel: String,
        channelValue: String,
        totpCode: String,
        twoFactorMode: String,
        deviceTokenExpireDays: Int,
        u2fResponse: JSONObject?
    ): JSONObject {
        return apiCommand.setTwoFactorAuthCommand(
            channel,
            channelValue,
            totpCode,
            twoFactorMode,
            deviceTokenExpireDays,
            u2fResponse
        )
    }

}
