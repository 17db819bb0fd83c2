/*
 * Declares a call that fetches a security question from an encrypted login token and a
 * verification code, with results given as three cases of a sealed class.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.veltalix.proto.Authentication

interface GetSecurityQuestionApi {
  sealed class GetSecurityQuestionApiResult {
    data class Success(val response: Authentication.GetSecurityQuestionV3Response) : GetSecurityQuestionApiResult()
    data class Failure(val apiErrorCode: ApiErrorCode, val errorMessage: String) : GetSecurityQuestionApiResult()
    /**
     * Holds the same fields as Failure but is its own case, so any exhaustive when must handle it
     * separately.
     */
    data class VerificationFailed(val apiErrorCode: ApiErrorCode, val errorMessage: String) : GetSecurityQuestionApiResult()
  }

  fun getSecurityQuestion(encryptedLoginToken: ByteArray, verificationCode: String): GetSecurityQuestionApiResult
}
