/*
 * Sends one two-factor code to the TWO_FACTOR_VALIDATE REST endpoint and turns the reply into a
 * TwoFactorValidateModelResult. validateCode builds a protobuf TwoFactorValidateRequest holding
 * the code and a copy of the encrypted login token, then posts its serialized bytes through API.
 * createResult maps the response. A success body is parsed as TwoFactorValidateResponse to get the
 * new encrypted login token. A failure body yields an error key and a message, both read through
 * ApiExts.
 */
package com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.TwoFactorValidateModelResult.Failure
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.TwoFactorValidateModelResult.Success
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class TwoFactorValidateModel(
    private val api: API
) {
    fun validateCode(code: String, encryptedLoginToken: ByteArray): TwoFactorValidateModelResult {
        val twoFactorValidateRequest = createTwoFactorValidateRequest(code, encryptedLoginToken)
        val response = api.getRestApiResponseFor(
                twoFactorValidateRequest.toByteArray(),
                RestEndpoint.TWO_FACTOR_VALIDATE)
        return createResult(response)
    }

    private fun createTwoFactorValidateRequest(code: String, encryptedLoginToken: ByteArray) =
        Authentication.TwoFactorValidateRequest.newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .setValue(code)
            .build()

    private fun createResult(response: RestResponse): TwoFactorValidateModelResult {
        return when (response) {
            is RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException if the success body is not a
                // valid TwoFactorValidateResponse.
                val twoFactorValidateResponse = Authentication.TwoFactorValidateResponse.parseFrom(response.data)
                val encryptedLoginToken = twoFactorValidateResponse.encryptedLoginToken.toByteArray()
                Success(encryptedLoginToken)
            }
            is RestResponse.Failure -> {
                // An error key that matches no Failure.Error constant becomes UNKNOWN.
                val error = Failure.Error.fromErrorKey(ApiExts.errorProp(response.data))
                val errorMessage = ApiExts.messageProp(response.data)
                Failure(error, errorMessage)
            }
        }
    }
}
