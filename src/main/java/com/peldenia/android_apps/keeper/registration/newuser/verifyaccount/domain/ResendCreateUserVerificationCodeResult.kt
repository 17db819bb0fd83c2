/*
 * Models the two outcomes of asking the server to resend a new-user verification code: Success
 * carries the raw response bytes and Error carries the server's JSON reply. A when over both
 * subclasses needs no else branch.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import org.json.JSONObject

sealed class ResendCreateUserVerificationCodeResult {
    data class Success(val data: ByteArray) : ResendCreateUserVerificationCodeResult() {
        // Arrays are compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }

    /**
     * The JSONObject is kept as received; equality uses JSONObject's own equals.
     */
    data class Error(val response: JSONObject) : ResendCreateUserVerificationCodeResult()
}
