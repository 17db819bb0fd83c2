/*
 * Outcome of a send_totp request; every variant keeps the raw reply JSON, exposed through the
 * shared response property.
 */
package com.peldenia.android_apps.keeper.twoFactor.sendtotp.domain

import org.json.JSONObject

sealed class SendTotpResult(val response: JSONObject) {
    data class Success(val jsonResponse: JSONObject, val resultCode: String, val message: String) :
        SendTotpResult(jsonResponse)

    data class Unknown(val jsonResponse: JSONObject) : SendTotpResult(jsonResponse)
}
