/*
 * Contract for checking a two-factor value against an encrypted login token; success returns a new
 * encrypted token and failure returns the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface TwoFactorValidateApi {

    sealed class TwoFactorValidateApiResult {
        data class Failure(val errorJson: JSONObject) : TwoFactorValidateApiResult()
        data class Success(val encryptedLoginToken: ByteArray) : TwoFactorValidateApiResult() {
            /**
             * Arrays use identity equality by default, so equality and hashing compare token
             * contents; two equal byte sequences count as equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Success

                if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

                return true
            }

            override fun hashCode(): Int {
                return encryptedLoginToken.contentHashCode()
            }
        }
    }

    /**
     * Defaulting channelUid to null lets callers skip choosing a channel.
     */
    fun validateTwoFactor(
        value: String,
        expirationDays: Int,
        encryptedLoginToken: ByteArray,
        valueType: Authentication.TwoFactorValueType,
        channelUid: ByteArray? = null
    ): TwoFactorValidateApiResult
}
