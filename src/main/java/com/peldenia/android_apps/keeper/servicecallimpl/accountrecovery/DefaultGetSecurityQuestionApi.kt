/*
 * Requests the security question for account recovery. A protobuf request built from the encrypted
 * login token and the verification code is serialized and sent to GET_SECURITY_QUESTION_V3 through
 * KeeperRestApi, and the reply is mapped to a GetSecurityQuestionApiResult. Successful replies are
 * parsed as GetSecurityQuestionV3Response. Failures are classified by ApiExts checks into an error
 * code paired with the value of ApiExts.messageProp for the body. The method is a plain,
 * non-suspending function, so it runs on whichever thread calls it.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.ACCOUNT_RECOVERY_RESTRICTED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.BAD_REQUEST
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.CLIENT_VERSION
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.DEVICE_LOCKED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.INVALID_EMAIL
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.LOGIN_TOKEN_EXPIRED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.REGION_REDIRECT
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.THROTTLED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.UNKNOWN
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.VERIFICATION_CODE_FAILED
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint.GET_SECURITY_QUESTION_V3
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetSecurityQuestionApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetSecurityQuestionApi.GetSecurityQuestionApiResult
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.GetSecurityQuestionV3Request
import com.veltalix.proto.Authentication.GetSecurityQuestionV3Response
import javax.inject.Inject

class DefaultGetSecurityQuestionApi @Inject constructor(private val api: KeeperRestApi) : GetSecurityQuestionApi {

    /**
     * Builds the request, sends it and maps the response in one expression; the caller receives
     * only the sealed result and never the raw RestResponse.
     */
    override fun getSecurityQuestion(encryptedLoginToken: ByteArray, verificationCode: String): GetSecurityQuestionApiResult =
        runGetSecurityQuestionV3(createGetSecurityQuestionV3Request(encryptedLoginToken, verificationCode)).let { result ->
            when(result) {
                is KeeperRestApi.RestResponse.Success -> {
                    // parseFrom throws InvalidProtocolBufferException if the success body is not a
                    // valid GetSecurityQuestionV3Response, and nothing here catches it, so it
                    // reaches the caller.
                    val response = GetSecurityQuestionV3Response.parseFrom(result.data)
                    GetSecurityQuestionApiResult.Success(response)
                }
                is KeeperRestApi.RestResponse.Failure -> {
                    // Checks run top to bottom and the first match wins. A body that matched both
                    // isDeviceLocked and isThrottled would report DEVICE_LOCKED, so reordering
                    // these lines changes the reported code.
                    when {
                        ApiExts.isDeviceLocked(result.data) -> GetSecurityQuestionApiResult.Failure(DEVICE_LOCKED, ApiExts.messageProp(result.data))
                        ApiExts.isPreLoginV3Client(result.data) -> GetSecurityQuestionApiResult.Failure(CLIENT_VERSION, ApiExts.messageProp(result.data))
                        ApiExts.isLoginTokenExpired(result.data) -> GetSecurityQuestionApiResult.Failure(LOGIN_TOKEN_EXPIRED, ApiExts.messageProp(result.data))
                        ApiExts.isInvalidEmail(result.data) -> GetSecurityQuestionApiResult.Failure(INVALID_EMAIL, ApiExts.messageProp(result.data))
                        ApiExts.isWrongRegion(result.data) -> GetSecurityQuestionApiResult.Failure(REGION_REDIRECT, ApiExts.messageProp(result.data))
                        ApiExts.isRecoveryRestricted(result.data) -> GetSecurityQuestionApiResult.Failure(ACCOUNT_RECOVERY_RESTRICTED, ApiExts.messageProp(result.data))
                        // This is the only branch that yields VerificationFailed rather than
                        // Failure, which lets callers tell a rejected code apart from other
                        // errors.
                        ApiExts.verificationCodeFailed(result.data) -> GetSecurityQuestionApiResult.VerificationFailed(VERIFICATION_CODE_FAILED, ApiExts.messageProp(result.data))
                        ApiExts.isThrottled(result.data) -> GetSecurityQuestionApiResult.Failure(THROTTLED, ApiExts.messageProp(result.data))
                        // This is the last specific check; any body matching none of the checks
                        // falls through to UNKNOWN, still carrying its messageProp value.
                        ApiExts.isBadRequest(result.data) -> GetSecurityQuestionApiResult.Failure(BAD_REQUEST, ApiExts.messageProp(result.data))
                        else -> GetSecurityQuestionApiResult.Failure(UNKNOWN, ApiExts.messageProp(result.data))
                    }
                }
            }
        }

    /**
     * Serializes the request to bytes, and KeeperRestApi sends them to the given endpoint and
     * reports Success or Failure with a data payload.
     */
    private fun runGetSecurityQuestionV3(request: GetSecurityQuestionV3Request): KeeperRestApi.RestResponse =
        api.getRestApiResponseFor(request.toByteArray(), GET_SECURITY_QUESTION_V3)

    /**
     * ByteString.copyFrom copies the token, so later changes to the caller's array do not alter
     * the built request.
     */
    private fun createGetSecurityQuestionV3Request(encryptedLoginToken: ByteArray, verificationCode: String): GetSecurityQuestionV3Request =
        GetSecurityQuestionV3Request
            .newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .setVerificationCode(verificationCode)
            .build()
}
