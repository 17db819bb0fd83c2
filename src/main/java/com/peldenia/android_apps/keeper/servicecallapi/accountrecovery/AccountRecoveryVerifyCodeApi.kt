/*
 * Declares the check of a recovery verification code, tied to an encrypted login token.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import com.veltalix.proto.Authentication

import org.json.JSONObject

interface AccountRecoveryVerifyCodeApi {

    sealed class AccountRecoveryVerifyCodeApiResult {
        /**
         * Success keeps the whole proto response, so callers can read any follow-up fields from it
         * instead of a reduced result.
         */
        data class Success(val response: Authentication.AccountRecoveryVerifyCodeResponse) : AccountRecoveryVerifyCodeApiResult()

        data class Failure(val errorJson: JSONObject) : AccountRecoveryVerifyCodeApiResult()
    }

    fun verifyRecoveryCode(encryptedLoginToken: ByteArray, verificationCode: String): AccountRecoveryVerifyCodeApiResult
}
