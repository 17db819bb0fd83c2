/*
 * Builds a CreateUserRequest protobuf from an email address, device token, client version and
 * optional enterprise code. It sends the serialized bytes to the resend-verification-code endpoint
 * through KeeperRestApi, then maps the REST success or failure onto the API's result type.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultResendCreateUserVerificationCodeApi @Inject constructor(
    private val keeperRestApi: KeeperRestApi,
) : ResendCreateUserVerificationCodeApi {

    override fun resendVerificationCode(
        emailAddress: String,
        encryptedDeviceToken: ByteArray,
        clientVersion: String,
        enterpriseVerificationCode: String?
    ): ResendCreateUserVerificationCodeApi.ResendCreateUserVerificationCodeResult {
        val resendCreateUserVerificationCodeRequestBuilder = Authentication.CreateUserRequest.newBuilder()
            .setClientVersion(clientVersion)
            .setEncryptedDeviceToken(encryptedDeviceToken.toByteString())
            .setUsername(emailAddress)

        // The verification code field is set only when an enterprise code is given, so a null
        // leaves it out of the request. The builder is changed in place, so the value returned by
        // let is not used.
        enterpriseVerificationCode?.let {
            resendCreateUserVerificationCodeRequestBuilder
                .setVerificationCode(it)
        }

        val restApiResponse = keeperRestApi.getRestApiResponseFor(
            resendCreateUserVerificationCodeRequestBuilder.build().toByteArray(),
            RestEndpoint.RESEND_CREATE_USER_VERIFICATION_CODE
        )
        // Both branches hand back the raw response bytes as they are, with no parsing here.
        return when (restApiResponse) {
            is KeeperRestApi.RestResponse.Success -> {
                ResendCreateUserVerificationCodeApi.ResendCreateUserVerificationCodeResult.Success(restApiResponse.data)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                ResendCreateUserVerificationCodeApi.ResendCreateUserVerificationCodeResult.Error(restApiResponse.data)
            }
        }
    }

    /**
     * ByteString.copyFrom copies the array, so later changes to the caller's token array do not
     * alter the built request.
     */
    private fun ByteArray.toByteString(): ByteString {
        return ByteString.copyFrom(this)
    }
}
