/*
 * Builds a CreateUserRequest protobuf from the email, encrypted device token and client version,
 * sends its bytes to the resend-verification-code endpoint through API, and maps the REST response
 * onto ResendCreateUserVerificationCodeResult.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.common.api.API
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class ResendCreateUserVerificationCodeUseCase(private val api: API) {

    fun resendVerificationCode(
        emailAddress: String,
        encryptedDeviceToken: ByteArray,
        clientVersion: String,
        enterpriseVerificationCode: String?
    ): ResendCreateUserVerificationCodeResult {
        val createUserRequestBuilder = Authentication.CreateUserRequest.newBuilder()
            .setClientVersion(clientVersion)
            .setEncryptedDeviceToken(encryptedDeviceToken.toByteString())
            .setUsername(emailAddress)

        // The enterprise code is optional: when it is null the field is left unset, so the
        // generated setter is never given null.
        enterpriseVerificationCode?.let {
            createUserRequestBuilder.setVerificationCode(it)
        }

        val restResponse = api.getRestApiResponseFor(
            createUserRequestBuilder.build().toByteArray(),
            RestEndpoint.RESEND_CREATE_USER_VERIFICATION_CODE
        )

        // The when has no else branch, so RestResponse must have exactly these two cases; a third
        // subclass would stop this compiling. Each branch passes the response's data through
        // unchanged.
        return when (restResponse) {
            is KeeperRestApi.RestResponse.Success -> ResendCreateUserVerificationCodeResult.Success(restResponse.data)
            is KeeperRestApi.RestResponse.Failure -> ResendCreateUserVerificationCodeResult.Error(restResponse.data)
        }
    }

    /**
     * ByteString.copyFrom copies the bytes, so later changes to the caller's array do not reach
     * the request.
     */
    private fun ByteArray.toByteString(): ByteString =
        ByteString.copyFrom(this)
}
