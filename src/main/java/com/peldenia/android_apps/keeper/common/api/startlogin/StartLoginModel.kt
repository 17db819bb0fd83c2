/*
 * Builds a protobuf start-login request from a parameter bundle, sends its bytes to the
 * start-login REST endpoint through the injected API, and turns the reply into a LoginResult.
 * Control runs from startLogin into createStartLoginRequest, then sendStartLoginRequest, then
 * processResponse, each step's output feeding the next. A parsed LoginResponse is cached through
 * LoginResponseModelUtil before it is returned as a success. StartLoginParams compares and hashes
 * its byte-array fields by content, so two bundles holding equal bytes count as equal.
 */
package com.peldenia.android_apps.keeper.common.api.startlogin

import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import android.content.Context
import android.util.Log
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.login.LoginResponseModelUtil
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import org.json.JSONException
import org.json.JSONObject

/**
 * The last two dependencies default to the shared AppAuthenticationParams instance and a
 * LoginResponseModelUtil built from that same instance, so callers can pass their own.
 */
class StartLoginModel(
    private val api: API,
    private val appAuthParams: AppAuthenticationParams = AppAuthenticationParams.INSTANCE,
    private val loginResponseModelUtil: LoginResponseModelUtil = LoginResponseModelUtil(appAuthParams)
) {

    companion object {
        private val TAG = StartLoginModel::class.java.simpleName

        fun create(context: Context): StartLoginModel {
            // Passes the application context rather than the given Context, and asks API to show
            // no progress.
            return StartLoginModel(API(context.applicationContext, API.ProgressType.NONE))
        }
    }

    /**
     * getRestApiResponseFor hands back its response directly, so the whole network round trip
     * finishes before this returns.
     */
    fun startLogin(startLoginParams: StartLoginParams): LoginResult {
        return runStartLoginRequest(
            createStartLoginRequest(
                startLoginParams.encryptedDeviceToken,
                startLoginParams.loginType,
                startLoginParams.loginMethod,
                startLoginParams.forceNewLogin,
                startLoginParams.username,
                startLoginParams.encryptedLoginToken,
                startLoginParams.twoFactorToken,
                startLoginParams.accountUid
            )
        )
    }

    private fun runStartLoginRequest(request: Authentication.StartLoginRequest): LoginResult {
        return processResponse(sendStartLoginRequest(request))
    }

    private fun createStartLoginRequest(
        encryptedDeviceToken: ByteArray,
        loginType: Authentication.LoginType,
        loginMethod: Authentication.LoginMethod,
        forceNewLogin: Boolean,
        username: String?,
        encryptedLoginToken: ByteArray?,
        twoFactorToken: String?,
        accountUid: ByteArray?
    ): Authentication.StartLoginRequest {
        // Required fields are always set; each optional field is set only when present, so
        // otherwise it stays unset in the message.
        val builder = Authentication.StartLoginRequest.newBuilder().apply {
            // ByteString.copyFrom copies the array, so later changes to the caller's array do not
            // alter the built request.
            setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            setLoginType(loginType)
            setLoginMethod(loginMethod)
            setForceNewLogin(forceNewLogin)
            setClientVersion(ApiUtils.clientVersion())

            // Strings pass only when notBlank says so, while byte arrays are only checked for
            // null, so an empty array is still sent.
            if (StringUtil.notBlank(username)) {
                setUsername(username)
            }
            if (encryptedLoginToken != null) {
                setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            }
            if (StringUtil.notBlank(twoFactorToken)) {
                setV2TwoFactorToken(twoFactorToken)
            }
            if (accountUid != null) {
                setAccountUid(ByteString.copyFrom(accountUid))
            }
        }
        return builder.build()
    }

    private fun sendStartLoginRequest(request: Authentication.StartLoginRequest): KeeperRestApi.RestResponse {
        // The request travels as its serialized protobuf wire bytes.
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.START_LOGIN)
    }

    /**
     * Only JSONException is caught here, so errors from protobuf parsing or from caching reach the
     * caller.
     */
    private fun processResponse(response: KeeperRestApi.RestResponse): LoginResult {
        try {
            return when (response) {
                is KeeperRestApi.RestResponse.Success -> {
                    // The success body is decoded as a LoginResponse; a malformed body makes
                    // parseFrom throw InvalidProtocolBufferException, which this method does not
                    // catch.
                    val result = Authentication.LoginResponse.parseFrom(response.data)
                    if (result != null) {
                        if (Authentication.LoginState.LOGIN_TOKEN_EXPIRED == result.loginState) {
                            TODO("a login token is not valid forever, if you get this, start over")
                        }
                        // The response is cached before the Success is built, so the cached params
                        // are in place by the time the caller sees the result.
                        loginResponseModelUtil.cacheLoginResponseParams(result)
                        LoginResult.Success(result)
                    } else {
                        return LoginResult.Failure(JSONObject(response.data.toString()), Authentication.LoginResponse.getDefaultInstance())
                    }
                }

                is KeeperRestApi.RestResponse.Failure -> {
                    // A failure pairs the response data, parsed as JSON, with an empty default
                    // LoginResponse.
                    return LoginResult.Failure(JSONObject(response.data.toString()), Authentication.LoginResponse.getDefaultInstance())
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, "processResponse: ", e)
            // When the failure data cannot be parsed as JSON, the error is logged and the result
            // carries an empty JSONObject.
            return LoginResult.Failure(JSONObject(), Authentication.LoginResponse.getDefaultInstance())
        }
    }

    /**
     * equals and hashCode are overridden because a data class would otherwise compare arrays by
     * identity.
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
        // Arrays are compared and hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact same runtime class, not just a subtype.
            if (javaClass != other?.javaClass) return false

            other as StartLoginParams

            if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false
            if (loginType != other.loginType) return false
            if (loginMethod != other.loginMethod) return false
            if (forceNewLogin != other.forceNewLogin) return false
            if (username != other.username) return false
            if (password != other.password) return false
            // Two null tokens are equal; a null and a non-null token are not.
            if (encryptedLoginToken != null) {
                if (other.encryptedLoginToken == null) return false
                if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
            } else if (other.encryptedLoginToken != null) return false
            if (twoFactorToken != other.twoFactorToken) return false
            // The nullable-receiver contentEquals treats two nulls as equal and returns false when
            // only one side is null.
            if (!accountUid.contentEquals(other.accountUid)) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field in with the multiplier 31, using content hashes for arrays and 0
            // for nulls, so objects that equals treats as equal get the same hash.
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
    }
}
