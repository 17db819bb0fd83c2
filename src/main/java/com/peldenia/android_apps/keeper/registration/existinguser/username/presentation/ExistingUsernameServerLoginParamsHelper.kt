package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import android.util.Base64
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.veltalix.proto.Authentication

class ExistingUsernameServerLoginParamsHelper() {
    companion object {
        private val TAG = "ExistingUsernameServerLoginParamsHelper"
    }

    /**
     * Sets necessary parameters in the startLogin() call to the server that indicate to it
     * what authentication method, loginType, etc are needed for the login/register.
     * @param loginToken The current login token. Note that it may be a SsoLoginToken.
     */
    fun createServerLoginParams(loginToken: LoginToken, encryptedLoginToken: ByteArray?): ServerLoginParams {
        // Password and accountUid are always null here, and the password method is always ENTERED
        // regardless of token type.
        return ServerLoginParams(
            determineLoginTypeForStartLogin(loginToken),
            determineLoginMethodForStartLogin(loginToken),
            Authentication.PasswordMethod.ENTERED,
            forceNewLogin = false,
            loginToken.email,
            password = null,
            encryptedLoginToken = determineEncryptedLoginTokenForStartLogin(
                encryptedLoginToken,
                loginToken
            ),
            accountUid = null
        )
    }


    /**
     * For normal logins, we simply use EXISTING_ACCOUNT as the loginMethod. However, for SSO logins, we need to check if
     * the password has already been set to a non-blank value and we populate the loginMethod with AFTER_SSO instead.
     * @param loginToken The current login token. Note that it may be a SsoLoginToken.
     */
    private fun determineLoginMethodForStartLogin(loginToken: LoginToken): Authentication.LoginMethod {
        // An SSO token with a null or blank password still yields EXISTING_ACCOUNT; only the login
        // type then marks it as SSO.
        if (loginToken is SsoLoginToken && !loginToken.password.isNullOrBlank()) {
            return Authentication.LoginMethod.AFTER_SSO
        }
        return Authentication.LoginMethod.EXISTING_ACCOUNT
    }

    /**
     * If the loginToken is a SsoLoginToken, the loginType is SSO. Otherwise, the loginType is NORMAL.
     * @param loginToken The current login token. Note that it may be a SsoLoginToken.
     */
    private fun determineLoginTypeForStartLogin(loginToken: LoginToken): Authentication.LoginType {
        return if (loginToken is SsoLoginToken) {
            Authentication.LoginType.SSO
        } else {
            Authentication.LoginType.NORMAL
        }
    }

    /**
     * If parameter encryptedLoginToken was provided, this has highest precedence here.
     * Otherwise, will consult the current LoginToken and base64 decode it to populate that param
     *
     * This should be provided to the encrypted field in the Authentication.StartLoginRequest
     * protocol buffer.
     * @param encryptedLoginToken Will simply return this value if it is defined.
     * @param loginToken The current LoginToken, which may be an SsoLoginToken.
     */
    fun determineEncryptedLoginTokenForStartLogin(encryptedLoginToken: ByteArray?, loginToken: LoginToken): ByteArray? {
        // Caller-supplied bytes take precedence even when the token is an SsoLoginToken.
        if (encryptedLoginToken != null) {
            return encryptedLoginToken
        }
        val stringToken: String? = (loginToken as? SsoLoginToken)?.loginToken
        // Non-SSO tokens and null or blank token strings give null instead of decoding an empty
        // value.
        if (!stringToken.isNullOrBlank()) {
            return base64Decode(stringToken)
        }
        return null
    }

    /**
     * Flags must match the token's encoding: URL-safe alphabet, no trailing '=' padding, no line
     * breaks. Malformed input makes Base64.decode throw IllegalArgumentException.
     */
    private fun base64Decode(encoded: String): ByteArray = Base64.decode(
        encoded,
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    )
}
