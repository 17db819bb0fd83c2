/*
 * Builds a ValidateCreateUserVerificationCodeRequest from the username, client version and code,
 * and posts it to the validate endpoint. The REST reply becomes a result: Failure carries the
 * response bytes, while Success carries nothing.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultValidateCreateUserVerificationCodeApi @Inject constructor(
    private val keeperRestApi: KeeperRestApi
) : ValidateCreateUserVerificationCodeApi {

    override fun validateVerificationCode(
        emailAddress: String,
        clientVersion: String,
        verificationCode: String,
    ): ValidateCreateUserVerificationCodeApi.ValidateCreateUserVerificationCodeResult {

        // All three fields are always set here, unlike the resend call where the code is optional.
        val request = Authentication.ValidateCreateUserVerificationCodeRequest
            .newBuilder()
            .setClientVersion(clientVersion)
            .setUsername(emailAddress)
            .setVerificationCode(verificationCode)
            .build()

        val response = keeperRestApi.getRestApiResponseFor(
            request.toByteArray(),
            RestEndpoint.VALIDATE_CREATE_USER_VERIFICATION_CODE
        )
        // On success the response body is dropped, because the Success result holds no data, so
        // callers learn only that the call succeeded.
        return when(response) {
            is KeeperRestApi.RestResponse.Failure -> {
                ValidateCreateUserVerificationCodeApi.ValidateCreateUserVerificationCodeResult.Failure(response.data)
            }
            is KeeperRestApi.RestResponse.Success -> {
                ValidateCreateUserVerificationCodeApi.ValidateCreateUserVerificationCodeResult.Success
            }
        }
    }
}
