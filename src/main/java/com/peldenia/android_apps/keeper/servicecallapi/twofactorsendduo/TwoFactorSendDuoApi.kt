/*
 * Declares a call that sends a Duo two-factor push of a given type for an encrypted login token,
 * with an optional channel UID and expiration. It reports either a login token or an error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorsendduo

import com.veltalix.proto.Authentication

import org.json.JSONObject

interface TwoFactorSendDuoApi {
    fun sendDuoPush(
            twoFactorPushType: Authentication.TwoFactorPushType,
            encryptedLoginToken: ByteArray,
            channelUid: ByteArray?,
            expiration: Authentication.TwoFactorExpiration?
    ): TwoFactorSendDuoApiResult

    sealed class TwoFactorSendDuoApiResult {
        /**
         * A data class compares array properties by reference, so equals and hashCode are
         * overridden to use the token's bytes and stay consistent with each other.
         */
        data class Success(val loginToken: ByteArray) : TwoFactorSendDuoApiResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Success

                if (!loginToken.contentEquals(other.loginToken)) return false

                return true
            }

            override fun hashCode(): Int {
                return loginToken.contentHashCode()
            }
        }

        data class Failure(val errorJson: JSONObject) : TwoFactorSendDuoApiResult()
    }
}
