/*
 * Submits an account-recovery verification code together with the encrypted login token and
 * returns the server's parsed reply. verifyRecoveryCode builds a GetSecurityQuestionV3Request from
 * both inputs and sends its bytes to ACCOUNT_RECOVERY_VERIFY_CODE through KeeperRestApi. A
 * successful body becomes an AccountRecoveryVerifyCodeResponse, and a failure carries the error
 * data unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultAccountRecoveryVerifyCodeApi @Inject constructor(private val api: KeeperRestApi) : AccountRecoveryVerifyCodeApi {

    override fun verifyRecoveryCode(encryptedLoginToken: ByteArray, verificationCode: String):
        AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult {

        val request = createAccountRecoveryVerifyCodeRequestProto(encryptedLoginToken, verificationCode)
        val response = sendAccountRecoveryVerifyCodeRequest(request)
        return processResponse(response)
    }

    private fun createAccountRecoveryVerifyCodeRequestProto(
        encryptedLoginToken: ByteArray,
        verificationCode: String
    ): Authentication.GetSecurityQuestionV3Request {
        // The token bytes are copied into a ByteString, and the code string goes in as given, with
        // no trimming or format check here.
        return Authentication.GetSecurityQuestionV3Request.newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .setVerificationCode(verificationCode)
            .build()
    }

    private fun sendAccountRecoveryVerifyCodeRequest(request: Authentication.GetSecurityQuestionV3Request): KeeperRestApi.RestResponse {
        // Uses the same transport as the other service calls: serialized proto bytes plus an
        // endpoint enum.
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.ACCOUNT_RECOVERY_VERIFY_CODE)
    }

    private fun processResponse(response: KeeperRestApi.RestResponse): AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException on a malformed body, so that
                // case escapes as an exception rather than a Failure.
                val responseProto = Authentication.AccountRecoveryVerifyCodeResponse.parseFrom(response.data)
                AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult.Success(responseProto)
            }
            is KeeperRestApi.RestResponse.Failure -> AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult.Failure(response.data)
        }
    }
}
