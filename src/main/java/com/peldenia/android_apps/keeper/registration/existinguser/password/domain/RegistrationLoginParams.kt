/*
 * Holds the inputs for one login attempt: a username, an optional password, optional SSO details,
 * the login type and method, an optional encrypted login token and an optional SSO session id. The
 * generated data class `equals` and `hashCode` would compare the ByteArray token by reference, so
 * both are written by hand. Two instances with identical token bytes are then equal and hash
 * alike.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.veltalix.proto.Authentication

data class RegistrationLoginParams(
    val username: String,
    val password: String? = null,
    val ssoProviderDescription: SsoProviderDescription?,
    val loginType: Authentication.LoginType,
    val loginMethod: Authentication.LoginMethod,
    val encryptedLoginToken: ByteArray? = null,
    val ssoSessionId: String?,
) {
    // The login token is compared by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // After the class check above, this cast always succeeds and smart-casts `other` for the
        // field comparisons below.
        other as RegistrationLoginParams

        if (username != other.username) return false
        if (password != other.password) return false
        if (ssoProviderDescription != other.ssoProviderDescription) return false
        if (loginType != other.loginType) return false
        if (loginMethod != other.loginMethod) return false
        // Tokens match only when both are null, or both are present with the same bytes. One null
        // and one present is always unequal.
        if (encryptedLoginToken != null) {
            if (other.encryptedLoginToken == null) return false
            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
        } else if (other.encryptedLoginToken != null) return false
        if (ssoSessionId != other.ssoSessionId) return false

        return true
    }

    /**
     * This uses the same fields as `equals`, combined with the usual multiply-by-31 scheme. Null
     * fields add 0, and the token uses `contentHashCode`, so equal byte contents give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = username.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (ssoProviderDescription?.hashCode() ?: 0)
        result = 31 * result + loginType.hashCode()
        result = 31 * result + loginMethod.hashCode()
        result = 31 * result + (encryptedLoginToken?.contentHashCode() ?: 0)
        result = 31 * result + (ssoSessionId?.hashCode() ?: 0)
        return result
    }
}
