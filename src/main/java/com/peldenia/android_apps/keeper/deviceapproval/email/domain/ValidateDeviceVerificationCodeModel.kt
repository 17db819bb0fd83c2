/*
 * Checks an emailed device verification code. It builds a protobuf request from the code, the
 * username, the client version and the encrypted device token. It then sends the serialized bytes
 * to the validation REST endpoint and turns the reply into a SimpleModelResult.
 */
package com.peldenia.android_apps.keeper.deviceapproval.email.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.deviceapproval.domain.SimpleModelResult
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class ValidateDeviceVerificationCodeModel(private val api: API) {

    fun validateEmailVerificationCode(code: String, username: String, encryptedDeviceToken: ByteArray): SimpleModelResult {
        val requestDeviceVerificationRequest = createRequestDeviceVerificationRequest(code, username, encryptedDeviceToken)
        // The request goes out as raw protobuf bytes, and the endpoint constant picks where they
        // are sent.
        val response = api.getRestApiResponseFor(requestDeviceVerificationRequest.toByteArray(), RestEndpoint.VALIDATE_DEVICE_VERIFICATION_CODE)
        return SimpleModelResult.fromRestResponse(response)
    }

    private fun createRequestDeviceVerificationRequest(code: String, username: String, encryptedDeviceToken: ByteArray) =
        Authentication.ValidateDeviceVerificationCodeRequest.newBuilder()
            .setUsername(username)
            .setVerificationCode(code)
            .setClientVersion(ApiUtils.clientVersion())
            .setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            .build()
}
