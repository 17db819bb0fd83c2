/*
 * Contract for sending a two-factor push of a given type for an encrypted login token; success
 * carries no data and failure carries the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorpush

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface TwoFactorSendPushApi {
    sealed class TwoFactorSendPushResult {
        object Success : TwoFactorSendPushResult()
        data class Failure(val errorJson: JSONObject) : TwoFactorSendPushResult()
    }

    /**
     * Channel and expiration are nullable, so callers may leave them unset.
     */
    fun sendTwoFactorPush(
        twoFactorPushType: Authentication.TwoFactorPushType, encryptedLoginToken: ByteArray, channelUid: ByteArray?,
        expiration: Authentication.TwoFactorExpiration?
    ): TwoFactorSendPushResult
}
