/*
 * Defines a login-start call that takes one parameter bundle and returns either the server's
 * protobuf login response or an error as JSON. Callers build StartLoginParams, pass it to
 * startLogin and branch on the sealed result. The parameter class overrides equality, hashing and
 * printing so its byte arrays act by content and two secret strings are hidden when printed.
 */
package com.peldenia.android_apps.keeper.servicecallapi.startlogin

import com.veltalix.proto.Authentication

import org.json.JSONObject

interface StartLoginApi {
    fun startLogin(startLoginParams: StartLoginParams): StartLoginResult

    /**
     * Sealed, so a when over a result is exhaustive with just the Success and Failure branches.
     */
    sealed class StartLoginResult {
        class Success(val loginResponse: Authentication.LoginResponse) : StartLoginResult()
        class Failure(val errorJson: JSONObject) : StartLoginResult()
    }

    /**
     * Only the first four fields are required; the other five default to null, so each call sets
     * just the credentials it needs.
     */
    data class StartLoginParams(
        val encryptedDeviceToken: ByteArray,
        val loginType: Authentication.LoginType,
        val loginMethod: Authentication.LoginMethod,
        val forceNewLogin: Boolean,
        val username: String? = null,
        val password: String? = null,
        val encryptedLoginToken: ByteArray? = null,
        val twoFactorToken: String? = null,
        val accountUid: ByteArray? = null
    ) {
        // Byte arrays are compared, hashed and printed by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StartLoginParams

            if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false
            if (loginType != other.loginType) return false
            if (loginMethod != other.loginMethod) return false
            if (forceNewLogin != other.forceNewLogin) return false
            if (username != other.username) return false
            if (password != other.password) return false
            // For the optional login token, two nulls are equal, a null against an array is
            // unequal, and two arrays are compared byte by byte.
            if (encryptedLoginToken != null) {
                if (other.encryptedLoginToken == null) return false
                if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
            } else if (other.encryptedLoginToken != null) return false
            if (twoFactorToken != other.twoFactorToken) return false
            // The nullable contentEquals overload gives the same null rules as the check above.
            if (!accountUid.contentEquals(other.accountUid)) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the fields equality compares, with arrays by content, so equal params hash
            // alike; absent fields add 0.
            var result = encryptedDeviceToken.contentHashCode()
            result = 31 * result + loginType.hashCode()
            result = 31 * result + loginMethod.hashCode()
            result = 31 * result + forceNewLogin.hashCode()
            result = 31 * result + (username?.hashCode() ?: 0)
            result = 31 * result + (password?.hashCode() ?: 0)
            result = 31 * result + (encryptedLoginToken?.contentHashCode() ?: 0)
            result = 31 * result + (twoFactorToken?.hashCode() ?: 0)
            result = 31 * result + accountUid.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "StartLoginParams(encryptedDeviceToken=" + encryptedDeviceToken.contentToString() +
                ", loginType=" + loginType + ", loginMethod=" + loginMethod +
                ", forceNewLogin=" + forceNewLogin + ", username=" + username +
                ", password=" + (if (password == null) "null" else "****") +
                ", encryptedLoginToken=" + encryptedLoginToken?.contentToString() +
                ", twoFactorToken=" + (if (twoFactorToken == null) "null" else "****") +
                ", accountUid=" + accountUid?.contentToString() + ")"
        }
    }
}
