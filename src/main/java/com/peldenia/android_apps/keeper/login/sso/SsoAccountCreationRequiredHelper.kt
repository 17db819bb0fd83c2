/*
 * Works out whether an SSO user still needs an account created. It first fetches the encrypted
 * device token, then sends a start-login request with that token and the user's SSO details, and
 * reads the login state from the reply. An error from either step becomes a Failure that carries
 * its JSON error, so the caller gets one result type. The companion builds the helper from a
 * Context and turns an SsoLoginToken into request params.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Context

import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.veltalix.proto.Authentication

class SsoAccountCreationRequiredHelper(
    private val startLoginApi: StartLoginApi,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel
) {
    class SsoAccountCreationRequiredParams(
        val username: String,
        val password: String?,
        val encryptedLoginToken: ByteArray?
    )

    /**
     * The device token is fetched first; if it fails, the start-login request is never sent.
     */
    fun doesSsoAccountRequireAccountCreation(params: SsoAccountCreationRequiredParams): SsoAccountCreationRequiredResult {
        return when (val deviceToken = getDeviceToken()) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error ->
                SsoAccountCreationRequiredResult.Failure(deviceToken.errorResponse)
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> {
                val startLoginApiResponse = callStartLogin(
                    deviceToken.deviceTokenBytes.toByteArray(),
                    params
                )
                when (startLoginApiResponse) {
                    is StartLoginApi.StartLoginResult.Failure ->
                        SsoAccountCreationRequiredResult.Failure(startLoginApiResponse.errorJson)
                    is StartLoginApi.StartLoginResult.Success -> {
                        // Only REQUIRES_ACCOUNT_CREATION gives true. Any other login state the
                        // server returns gives Success(false), not a Failure.
                        val accountCreation = startLoginApiResponse.loginResponse.loginState == Authentication.LoginState.REQUIRES_ACCOUNT_CREATION
                        SsoAccountCreationRequiredResult.Success(accountCreation)
                    }
                }
            }
        }
    }

    /**
     * The request is always an SSO login using the AFTER_SSO method, never a forced new login.
     */
    private fun callStartLogin(deviceToken: ByteArray, loginParams: SsoAccountCreationRequiredParams): StartLoginApi.StartLoginResult {
        return startLoginApi.startLogin(
            StartLoginApi.StartLoginParams(
                deviceToken,
                Authentication.LoginType.SSO,
                Authentication.LoginMethod.AFTER_SSO,
                forceNewLogin = false,
                username = loginParams.username,
                encryptedLoginToken = loginParams.encryptedLoginToken
            )
        )
    }

    private fun getDeviceToken() = encryptedDeviceTokenModel.getDeviceToken()

    companion object {
        @JvmStatic
        fun create(context: Context): SsoAccountCreationRequiredHelper {
            return SsoAccountCreationRequiredHelper(
                StartLoginApiProvider(context.applicationContext).getStartLoginApi(),
                EncryptedDeviceTokenModel.create(context.applicationContext)
            )
        }

        // The token's email is used as the username. A login token such as "" or "  " is treated
        // the same as a null one.
        fun createParams(ssoLoginToken: SsoLoginToken):
                SsoAccountCreationRequiredParams =
            SsoAccountCreationRequiredParams(
                ssoLoginToken.email,
                ssoLoginToken.password,
                // A missing or blank login token yields no encrypted token
                ssoLoginToken.loginToken?.takeIf { it.isNotBlank() }?.base64Decode()
            )
    }
}
