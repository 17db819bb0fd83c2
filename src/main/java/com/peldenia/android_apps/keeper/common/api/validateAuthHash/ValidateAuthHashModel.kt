/*
 * Builds a ValidateAuthHashRequest protobuf from an auth response, an encrypted login token and a
 * password method, sends it to the VALIDATE_AUTH_HASH REST endpoint and turns the reply into a
 * LoginResult. The public entry point runs three steps in a fixed order: build the request, send
 * it, then process the reply, and it returns the result directly. On success the reply is parsed
 * as a LoginResponse, its parameters are cached and its session token is stored in
 * appAuthenticationParams before Success is returned. On failure the error body is handed back as
 * JSON together with an empty LoginResponse.
 */
package com.peldenia.android_apps.keeper.common.api.validateAuthHash

import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.common.api.startlogin.LoginResult
import com.peldenia.android_apps.keeper.common.login.LoginResponseModelUtil
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.extensions.base64Encode
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * The default loginResponseModelUtil is built from the same appAuthenticationParams, so cached
 * login parameters and the session token end up in one shared object unless a caller passes its
 * own.
 */
class ValidateAuthHashModel(
    private val api: API,
    private val appAuthenticationParams: AppAuthenticationParams = AppAuthenticationParams.INSTANCE,
    private val loginResponseModelUtil: LoginResponseModelUtil = LoginResponseModelUtil(appAuthenticationParams)
) {

    companion object {
        private val TAG = ValidateAuthHashModel::class.java.simpleName
    }

    fun validateAuthHash(
        authResponse: ByteString,
        encryptedLoginToken: ByteString,
        passwordMethod: Authentication.PasswordMethod
    ): LoginResult {
        val processResponse = processResponse(
            sendValidateAuthHashRequest(
                createValidateAuthHashRequest(authResponse, encryptedLoginToken, passwordMethod)
            )
        )
        return processResponse
    }

    private fun createValidateAuthHashRequest(
        authResponse: ByteString,
        encryptedLoginToken: ByteString,
        passwordMethod: Authentication.PasswordMethod
    ): Authentication.ValidateAuthHashRequest {
        val createValidateAuthHashRequest = Authentication.ValidateAuthHashRequest.newBuilder()
            .setPasswordMethod(passwordMethod)
            .setAuthResponse(authResponse)
            .setEncryptedLoginToken(encryptedLoginToken)
            .build()
        return createValidateAuthHashRequest
    }

    private fun sendValidateAuthHashRequest(
        request: Authentication.ValidateAuthHashRequest
    ): RestResponse {
        // The request is serialized to raw protobuf bytes, and the endpoint constant selects where
        // they are posted.
        val sendValidateAuthHashRequest = api.getRestApiResponseFor(
            request.toByteArray(),
            RestEndpoint.VALIDATE_AUTH_HASH
        )
        return sendValidateAuthHashRequest
    }

    private fun processResponse(response: RestResponse): LoginResult {
        return try {
            when (response) {
                is RestResponse.Success -> {
                    // parseFrom can throw a protobuf parse exception, which is not a
                    // JSONException, so the catch below does not handle it and it reaches the
                    // caller.
                    val loginResponse = Authentication.LoginResponse.parseFrom(response.data)
                    // Caching and the token update both finish before Success is returned, so
                    // callers can read the new parameters and token as soon as they get the
                    // result.
                    loginResponseModelUtil.cacheLoginResponseParams(loginResponse)
                    updateSessionToken(loginResponse)
                    LoginResult.Success(loginResponse)
                }
                is RestResponse.Failure -> LoginResult.Failure(
                    JSONObject(response.data.toString()),
                    Authentication.LoginResponse.getDefaultInstance()
                )
            }
        } catch (e: JSONException) {
            // Only reached when the Failure body is not valid JSON object text. The caller then
            // gets an empty JSONObject instead of the server's error details.
            Log.e(TAG, "processResponse: ", e)
            LoginResult.Failure(
                JSONObject(),
                Authentication.LoginResponse.getDefaultInstance()
            )
        }
    }

    private fun updateSessionToken(loginResponse: Authentication.LoginResponse) {
        // The raw encrypted token bytes are stored as Base64 text, together with the token type
        // the server reported.
        appAuthenticationParams.setSessionToken(
            loginResponse.encryptedSessionToken.toByteArray().base64Encode(),
            loginResponse.sessionTokenType
        )
    }
}
