/*
 * Validates a two-factor code with the server and returns the login token the server sends back.
 * validateTwoFactor builds a protobuf request with createRequest and posts its bytes to the
 * validate endpoint. createResponse then maps the REST outcome. On success the body is parsed as a
 * validate response and its encrypted login token is extracted. On failure the raw data is passed
 * on.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorvalidate

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultTwoFactorValidateApi @Inject constructor(
    private val api: KeeperRestApi
) : TwoFactorValidateApi {

    override fun validateTwoFactor(
        value: String,
        expirationDays: Int,
        encryptedLoginToken: ByteArray,
        valueType: Authentication.TwoFactorValueType,
        channelUid: ByteArray?
    ): TwoFactorValidateApi.TwoFactorValidateApiResult {
        val requestData = createRequest(
            value,
            expirationDays,
            encryptedLoginToken,
            valueType,
            channelUid
        )
        val response = api.getRestApiResponseFor(requestData.toByteArray(), RestEndpoint.TWO_FACTOR_VALIDATE)
        return createResponse(response)
    }

    private fun createResponse(response: KeeperRestApi.RestResponse): TwoFactorValidateApi.TwoFactorValidateApiResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                val responseData = Authentication.TwoFactorValidateResponse.parseFrom(response.data)
                // The token is copied out of the protobuf ByteString into a plain byte array for
                // the caller.
                TwoFactorValidateApi.TwoFactorValidateApiResult.Success(responseData.encryptedLoginToken.toByteArray())
            }
            is KeeperRestApi.RestResponse.Failure -> {
                TwoFactorValidateApi.TwoFactorValidateApiResult.Failure(response.data)
            }
        }
    }

    private fun createRequest(
        value: String,
        expirationDays: Int,
        encryptedLoginToken: ByteArray,
        valueType: Authentication.TwoFactorValueType,
        channelUid: ByteArray?
    ): Authentication.TwoFactorValidateRequest {
        // The day count is converted to the protobuf expiration enum. The fallback below keeps
        // UNRECOGNIZED out of the request, because protobuf enum setters reject that marker value.
        var expiration = TwoFactorExpiration.getTwoFactorExpirationProtobuf(expirationDays)
        // An unrecognized expiration falls back to expiring immediately
        if (expiration != null && isUnrecognized(expiration)) {
            expiration = Authentication.TwoFactorExpiration.TWO_FA_EXP_IMMEDIATELY
        }

        // ByteString.copyFrom copies the login token bytes, so later changes to the caller's array
        // do not alter the built request.
        val requestBuilder = Authentication.TwoFactorValidateRequest.newBuilder()
            .setValue(value)
            .setExpireIn(expiration)
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .setValueType(valueType)

        // channelUid is optional. When it is null, the field is simply left unset in the request.
        channelUid?.let {
            requestBuilder.setChannelUid(ByteString.copyFrom(it))
        }

        return requestBuilder.build()
    }

    /**
     * Used only by createRequest to detect an expiration that maps to no known enum constant.
     */
    private fun isUnrecognized(expiration: Authentication.TwoFactorExpiration): Boolean {
        return expiration == Authentication.TwoFactorExpiration.UNRECOGNIZED
    }
}
