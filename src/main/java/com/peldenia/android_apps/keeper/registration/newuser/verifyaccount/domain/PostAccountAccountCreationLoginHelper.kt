/*
 * Logs a user in right after account creation. It starts a normal login and, when the server
 * replies that it needs an auth hash and a password is at hand, derives that hash from the
 * password and the server's first salt and validates it. login is the only public entry point.
 * startLogin sends the first request, and processRequiresAuthHash maps the validation outcome back
 * into a StartLoginResult, so callers see one result type on every path. The helper keeps no state
 * between calls beyond its three constructor dependencies.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.encryption.HashUtil
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class PostAccountAccountCreationLoginHelper(
    private val startLoginApi: StartLoginApi,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val validateAuthHashApi: ValidateAuthHashApi
) {

    /**
     * The request inputs for login. Whether encryptedLoginToken is null is sent as a flag in the
     * start-login request, and a null password skips the auth hash step.
     */
    data class PostAccountCreationUserLoginParams(
        val username: String,
        val password: String?,
        val encryptedDeviceToken: ByteArray,
        val loginMethod: Authentication.LoginMethod,
        val encryptedLoginToken: ByteArray?
    ) {
        // Byte arrays are compared by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PostAccountCreationUserLoginParams

            if (username != other.username) return false
            if (password != other.password) return false
            if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false
            if (loginMethod != other.loginMethod) return false
            if (encryptedLoginToken != null) {
                if (other.encryptedLoginToken == null) return false
                if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
            } else if (other.encryptedLoginToken != null) return false

            return true
        }

        /**
         * Matches equals: arrays are hashed by content, and a null password or token contributes
         * 0.
         */
        override fun hashCode(): Int {
            var result = username.hashCode()
            result = 31 * result + (password?.hashCode() ?: 0)
            result = 31 * result + encryptedDeviceToken.contentHashCode()
            result = 31 * result + loginMethod.hashCode()
            result = 31 * result + (encryptedLoginToken?.contentHashCode() ?: 0)
            return result
        }
    }

    fun login(userLoginParams: PostAccountCreationUserLoginParams):
            StartLoginApi.StartLoginResult {

        // The plain start-login result, which is returned unchanged unless the auth hash branch
        // below applies.
        var loginResult: StartLoginApi.StartLoginResult = startLogin(userLoginParams)

        // If successful and requires auth hash, handle it
        if (loginResult is StartLoginApi.StartLoginResult.Success &&
            loginResult.loginResponse.loginState == Authentication.LoginState.REQUIRES_AUTH_HASH &&
            userLoginParams.password != null
        ) {
            // Replaced only for a Success in state REQUIRES_AUTH_HASH with a non-null password. A
            // Failure, any other state, or a null password passes through as it came.
            loginResult = processRequiresAuthHash(
                loginResult.loginResponse,
                userLoginParams.password
            )
        }

        return loginResult
    }

    private fun startLogin(
        userLoginParams: PostAccountCreationUserLoginParams
    ): StartLoginApi.StartLoginResult {
        // LoginType is always NORMAL. The boolean argument is true exactly when no
        // encryptedLoginToken was supplied.
        return startLoginApi.startLogin(
            StartLoginApi.StartLoginParams(
                userLoginParams.encryptedDeviceToken,
                Authentication.LoginType.NORMAL,
                userLoginParams.loginMethod,
                userLoginParams.encryptedLoginToken == null,
                userLoginParams.username,
                userLoginParams.password,
                userLoginParams.encryptedLoginToken
            )
        )
    }

    private fun processRequiresAuthHash(
        loginResponse: Authentication.LoginResponse,
        masterPassword: String
    ): StartLoginApi.StartLoginResult {
        // Uses only the first salt entry's iteration count and salt. first() throws
        // NoSuchElementException if the response lists no salts.
        val authHash: ByteArray = appAuthenticationParams.createNewAuthVerifier(
            masterPassword,
            loginResponse.saltList.first().iterations,
            loginResponse.saltList.first().salt.toByteArray()
        ).let {
                // The value sent is the SHA-256 digest of pbkdf2Result, not the PBKDF2 output
                // itself.
                hashAuthParams ->
            HashUtil.hashSha256(hashAuthParams.pbkdf2Result)
        }

        // Passes the login token from the first response, not the caller's encryptedLoginToken,
        // and marks the password as ENTERED.
        val validateAuthHashResult: ValidateAuthHashApi.ValidateAuthHashResult =
            validateAuthHashApi.validateAuthHash(
                authHash.toByteString(),
                loginResponse.encryptedLoginToken,
                Authentication.PasswordMethod.ENTERED
            )

        // A failure keeps the server's error JSON, and a success carries the new login response.
        // Either way the caller receives the same StartLoginResult type as from startLogin.
        return when (validateAuthHashResult) {
            is ValidateAuthHashApi.ValidateAuthHashResult.Failure ->
                StartLoginApi.StartLoginResult.Failure(
                    validateAuthHashResult.errorJson
                )
            is ValidateAuthHashApi.ValidateAuthHashResult.Success ->
                StartLoginApi.StartLoginResult.Success(validateAuthHashResult.loginResponse)
        }
    }

    /**
     * ByteString.copyFrom copies the bytes into an immutable protobuf ByteString, so later changes
     * to the array do not affect the request.
     */
    private fun ByteArray.toByteString(): ByteString {
        return ByteString.copyFrom(this)
    }

    companion object {
        private val TAG = "PostAccountAccountCreationLoginHelper"
    }
}
