/*
 * Declares a call that resends a verification code, given email, encrypted device token, client
 * version and an optional enterprise code; the result holds either raw response bytes or error
 * JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.userverificationcode

import org.json.JSONObject

interface ResendCreateUserVerificationCodeApi {
    fun resendVerificationCode(
        emailAddress: String,
        encryptedDeviceToken: ByteArray,
        clientVersion: String,
        enterpriseVerificationCode: String?
    ): ResendCreateUserVerificationCodeResult

    sealed class ResendCreateUserVerificationCodeResult {
        data class Success(val data: ByteArray) : ResendCreateUserVerificationCodeResult() {
            // Arrays are compared by content rather than by reference
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Also rejects null and the Error subtype.
                if (javaClass != other?.javaClass) return false

                other as Success

                if (!data.contentEquals(other.data)) return false

                return true
            }

            /**
             * Matches equals, so equal byte contents give equal hashes, as hash-based collections
             * require.
             */
            override fun hashCode(): Int {
                return data.contentHashCode()
            }
        }

        data class Error(val response: JSONObject) : ResendCreateUserVerificationCodeResult()
    }
}
