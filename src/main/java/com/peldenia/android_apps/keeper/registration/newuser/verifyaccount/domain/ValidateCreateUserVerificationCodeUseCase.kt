/*
 * Sends a ValidateCreateUserVerificationCodeRequest holding the email, client version and entered
 * code to the validate endpoint, and returns the raw RestResponse. Unlike the resend use case it
 * does no mapping, so callers branch on Success or Failure themselves.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.common.api.API
import com.veltalix.proto.Authentication

class ValidateCreateUserVerificationCodeUseCase(private val api: API) {

    /**
     * All three arguments are sent as given, with no local checks; the server's reply decides
     * whether the code is accepted.
     */
    fun validateVerificationCode(
        emailAddress: String,
        clientVersion: String,
        verificationCode: String
    ): KeeperRestApi.RestResponse {
        val validateCreateUserVerificationCodeRequest = Authentication.ValidateCreateUserVerificationCodeRequest
            .newBuilder()
            .setClientVersion(clientVersion)
            .setUsername(emailAddress)
            .setVerificationCode(verificationCode)
            .build()

        return api.getRestApiResponseFor(
            validateCreateUserVerificationCodeRequest.toByteArray(),
            RestEndpoint.VALIDATE_CREATE_USER_VERIFICATION_CODE
        )
    }

    companion object {
        private val TAG = ValidateCreateUserVerificationCodeUseCase::class.java.simpleName
    }
}
