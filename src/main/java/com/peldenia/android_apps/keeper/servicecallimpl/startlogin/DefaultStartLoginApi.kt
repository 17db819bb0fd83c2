/*
 * Runs the start-login call: startLogin copies the parameters into a StartLoginRequest protobuf,
 * sends its bytes to the START_LOGIN endpoint and maps the reply. A successful reply is parsed as
 * a LoginResponse and passed to the shared LoginResponseCacher before it is returned, so anything
 * that reads that cache sees the latest login state. A failure passes the raw response data
 * through unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.startlogin

import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi.StartLoginParams
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi.StartLoginResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.LoginMethod
import com.veltalix.proto.Authentication.LoginResponse
import com.veltalix.proto.Authentication.LoginState
import com.veltalix.proto.Authentication.LoginType
import com.veltalix.proto.Authentication.StartLoginRequest
import javax.inject.Inject

class DefaultStartLoginApi @Inject constructor(
    private val keeperRestApi: KeeperRestApi,
    private val loginResponseCacher: LoginResponseCacher
) : StartLoginApi {

    override fun startLogin(startLoginParams: StartLoginParams): StartLoginResult {
        val request = createStartLoginRequest(
            startLoginParams.encryptedDeviceToken,
            startLoginParams.loginType,
            startLoginParams.loginMethod,
            startLoginParams.forceNewLogin,
            startLoginParams.username,
            startLoginParams.encryptedLoginToken,
            startLoginParams.twoFactorToken,
            startLoginParams.accountUid
        )
        val response = sendStartLoginRequest(request)
        return processResponse(response)
    }

    /**
     * The required fields are always set. The four optional ones are set only when present, so an
     * absent value leaves the protobuf field at its default rather than sending an empty value.
     */
    private fun createStartLoginRequest(
        encryptedDeviceToken: ByteArray,
        loginType: LoginType,
        loginMethod: LoginMethod,
        forceNewLogin: Boolean,
        username: String?,
        encryptedLoginToken: ByteArray?,
        twoFactorToken: String?,
        accountUid: ByteArray?
    ): StartLoginRequest {
        val builder = StartLoginRequest.newBuilder()
        // ByteString.copyFrom copies the array, so changing the caller's array afterwards does not
        // alter the request.
        builder.encryptedDeviceToken = ByteString.copyFrom(encryptedDeviceToken)
        builder.loginType = loginType
        builder.loginMethod = loginMethod
        builder.forceNewLogin = forceNewLogin
        builder.clientVersion = ApiUtils.clientVersion()

        // A blank username such as "  " is treated like null and is not sent.
        if (!username.isNullOrBlank()) {
            builder.username = username
        }

        encryptedLoginToken?.run {
            builder.encryptedLoginToken = ByteString.copyFrom(this)
        }

        // The two-factor token follows the same rule: null, empty or whitespace-only means no
        // token is set.
        if (!twoFactorToken.isNullOrBlank()) {
            builder.setV2TwoFactorToken(twoFactorToken)
        }

        accountUid?.run {
            builder.accountUid = ByteString.copyFrom(accountUid)
        }

        return builder.build()
    }

    private fun sendStartLoginRequest(request: StartLoginRequest): KeeperRestApi.RestResponse {
        val rq = request.toByteArray()
        return keeperRestApi.getRestApiResponseFor(rq, RestEndpoint.START_LOGIN)
    }

    private fun processResponse(response: KeeperRestApi.RestResponse): StartLoginResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // Only a Success body is parsed, and parseFrom throws if the bytes are not a valid
                // LoginResponse.
                val loginResponse = LoginResponse.parseFrom(response.data)
                if (LoginState.LOGIN_TOKEN_EXPIRED == loginResponse.loginState) {
                    TODO("a login token is not valid forever, if you get this, start over")
                }

                // Caching happens before the result is built, so every successful result returned
                // here has already been recorded in the cacher.
                loginResponseCacher.cacheLoginResponseParams(loginResponse)
                StartLoginResult.Success(loginResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> StartLoginResult.Failure(response.data)
        }
    }

}
