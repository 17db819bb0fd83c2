/*
 * Declares a call that deletes a two-factor channel by its uid, giving a stateless Success
 * singleton or a Failure that wraps the JSON response.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactordelete

import org.json.JSONObject

interface TwoFactorDeleteApi {
    fun deleteTwoFactor(channelUid: ByteArray): TwoFactorDeleteApiResult

    sealed class TwoFactorDeleteApiResult {
        object Success : TwoFactorDeleteApiResult()
        data class Failure internal constructor(val jsonResponse: JSONObject) : TwoFactorDeleteApiResult()
    }
}
