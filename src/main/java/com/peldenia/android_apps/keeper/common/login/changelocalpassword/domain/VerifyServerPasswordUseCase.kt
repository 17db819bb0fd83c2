/*
 * Checks a username and password against the server by making a real login attempt, and reduces
 * the outcome to one VerifyServerPasswordResult case. createServerLoginParams builds the login
 * parameters and adds the stored local user's uid when one exists. verifyServerPassword sends
 * those parameters through ServerLoginV3 in one synchronous call. It then maps either the returned
 * login state or the failure's error JSON onto a result.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.domain

import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication
import org.json.JSONObject

class VerifyServerPasswordUseCase(private val serverLogin: ServerLoginV3, private val localUserProcessor: LocalUserProcessor) {

    private fun createServerLoginParams(
        username: String,
        password: String,
        encryptedLoginToken: ByteArray
    ): ServerLoginParams {
        // accountUid is null when getLocalUser finds no stored user for this username, so the
        // attempt is then made without a uid.
        return AttemptLoginParams.createServerLoginParams(
            AttemptLoginParams(
                username = username,
                password = password,
                encryptedLoginToken = encryptedLoginToken,
                accountUid = localUserProcessor.getLocalUser(username)?.uidBytes()
            )
        )
    }

    fun verifyServerPassword(username: String, password: String, encryptedLoginToken: ByteArray): VerifyServerPasswordResult {
        val startLoginParams = createServerLoginParams(username, password, encryptedLoginToken)
        val result = serverLogin.loginToServer(startLoginParams)

        // Only Success is matched by type; every other result is handled as a Failure.
        return when (result) {
            is StartLoginApi.StartLoginResult.Success -> {
                when (val loginState = result.loginResponse.loginState) {
                    // Only LOGGED_IN counts as a verified password, and the server's response is
                    // handed on to the caller.
                    Authentication.LoginState.LOGGED_IN -> VerifyServerPasswordResult.Success(result.loginResponse)
                    // Lock states mean the credentials cannot be checked, so they are reported as
                    // denied access rather than a wrong password.
                    Authentication.LoginState.DEVICE_LOCKED,
                    Authentication.LoginState.ACCOUNT_LOCKED,
                    Authentication.LoginState.DEVICE_ACCOUNT_LOCKED -> VerifyServerPasswordResult.AccessDenied

                    // A demand for the auth hash or an expired login token is reported to the
                    // caller as a wrong password.
                    Authentication.LoginState.REQUIRES_AUTH_HASH,
                    Authentication.LoginState.LOGIN_TOKEN_EXPIRED -> VerifyServerPasswordResult.BadPassword
                    else -> VerifyServerPasswordResult.UnexpectedLoginState(showMessage = loginState.name)
                }
            }
            else -> {
                val failure = result as StartLoginApi.StartLoginResult.Failure
                // ApiExts.authFailed decides from the error JSON whether the server rejected the
                // credentials; any other failure passes the raw JSON on as Unknown.
                if (ApiExts.authFailed(failure.errorJson)) {
                    VerifyServerPasswordResult.BadPassword
                } else {
                    VerifyServerPasswordResult.Unknown(failure.errorJson)
                }
            }
        }
    }


    sealed class VerifyServerPasswordResult {
        data class Success(val loginResponse: Authentication.LoginResponse) : VerifyServerPasswordResult()
        object BadPassword : VerifyServerPasswordResult()
        data class Unknown(val errorJson: JSONObject) : VerifyServerPasswordResult()
        /**
         * showMessage carries the enum name of the login state that none of the branches above
         * matched.
         */
        data class UnexpectedLoginState(val showMessage: String) : VerifyServerPasswordResult()
        object AccessDenied : VerifyServerPasswordResult()
    }
}
