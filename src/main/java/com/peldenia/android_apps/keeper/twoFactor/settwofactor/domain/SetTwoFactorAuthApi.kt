/*
 * Builds a two-factor settings command, sends it and turns the reply into a
 * SetTwoFactorAuthResult. setTwoFactorAuth passes its five arguments to the command builder, runs
 * the resulting JSON through a fresh API object and hands the ApiResponse to the injected parser.
 * No state is shared between calls apart from the stored context and parser.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.data.SetTwoFactorAuthResponseParser
import org.json.JSONObject

class SetTwoFactorAuthApi(
    context: Context,
    private val setTwoFactorAuthResponseParser: SetTwoFactorAuthResponseParser
) {
    /**
     * Keeping the application context rather than the given one stops this object from holding an
     * Activity alive.
     */
    private val applicationContext = context.applicationContext

    fun setTwoFactorAuth(
        channel: String,
        channelValue: String,
        totpCode: String,
        twoFactorMode: String,
        deviceTokenExpireDays: Int
    ): SetTwoFactorAuthResult {
        val apiResponse = executeApiCommand(
            setTwoFactorAuthCommand(channel, channelValue, totpCode, twoFactorMode, deviceTokenExpireDays)
        )

        return setTwoFactorAuthResponseParser.parse(
            apiResponse
        )
    }

    /**
     * The trailing null fills the builder's last parameter, which this class always leaves unset.
     */
    private fun setTwoFactorAuthCommand(
        channel: String,
        channelValue: String,
        totpCode: String,
        twoFactorMode: String,
        deviceTokenExpireDays: Int
    ): JSONObject =
        APICommand().setTwoFactorAuthCommand(
            channel, channelValue, totpCode, twoFactorMode, deviceTokenExpireDays, null
        )

    /**
     * A new API object is made for each call with ProgressType.NONE, so nothing carries over
     * between calls.
     */
    private fun executeApiCommand(command: JSONObject): ApiResponse =
        API(applicationContext, API.ProgressType.NONE).getApiResponseFor(command)
}
