/*
 * Checks an auth hash by building a ValidateAuthHashRequest, posting it to the VALIDATE_AUTH_HASH
 * endpoint and turning the reply into a result, in a create, send and process chain. On success
 * the body is parsed as a LoginResponse. Its params and its base64-encoded session token are then
 * stored through LoginResponseCacher before Success is returned. On failure the raw bytes are
 * returned unchanged and nothing is cached.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.validateauthhash

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultValidateAuthHashApi @Inject constructor(
    private val keeperRestApi: KeeperRestApi,
    private val loginResponseCacher: LoginResponseCacher
) : ValidateAuthHashApi {

    override fun validateAuthHash(
        authResponse: ByteString,
        encryptedLoginToken: ByteString,
        passwordMethod: Authentication.PasswordMethod
    ): ValidateAuthHashApi.ValidateAuthHashResult {
        return createValidateAuthHashRequest(authResponse, encryptedLoginToken, passwordMethod)
            .let(::sendValidateAuthHashRequest)
            .let(::processResponse)
    }

    private fun createValidateAuthHashRequest(
        authResponse: ByteString,
        encryptedLoginToken: ByteString,
        passwordMethod: Authentication.PasswordMethod
    ) = Authentication.ValidateAuthHashRequest.newBuilder()
        .setPasswordMethod(passwordMethod)
        .setAuthResponse(authResponse)
        .setEncryptedLoginToken(encryptedLoginToken)
        .build()

    private fun sendValidateAuthHashRequest(request: Authentication.ValidateAuthHashRequest): KeeperRestApi.RestResponse =
        keeperRestApi.getRestApiResponseFor(request.toByteArray(), RestEndpoint.VALIDATE_AUTH_HASH)

    private fun processResponse(response: KeeperRestApi.RestResponse): ValidateAuthHashApi.ValidateAuthHashResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException if the bytes are not a valid
                // LoginResponse. That exception is not caught here, so it reaches the caller and
                // neither caching step runs.
                val loginResponse = Authentication.LoginResponse.parseFrom(response.data)
                // Both caching steps finish before the result is built, so by the time the caller
                // sees Success the cacher already holds this response's params and token.
                cacheLoginResponseParams(loginResponse)
                updateSessionToken(loginResponse)
                ValidateAuthHashApi.ValidateAuthHashResult.Success(loginResponse)
            }

            is KeeperRestApi.RestResponse.Failure -> ValidateAuthHashApi.ValidateAuthHashResult.Failure(response.data)
        }
    }

    private fun cacheLoginResponseParams(loginResponse: Authentication.LoginResponse) {
        loginResponseCacher.cacheLoginResponseParams(loginResponse)
    }

    private fun updateSessionToken(loginResponse: Authentication.LoginResponse) {
        // The encrypted session token is stored base64-encoded, not as raw bytes, together with
        // its token type.
        loginResponseCacher.cacheSessionToken(
            loginResponse.encryptedSessionToken.toByteArray().base64Encode(),
            loginResponse.sessionTokenType
        )
    }
}
