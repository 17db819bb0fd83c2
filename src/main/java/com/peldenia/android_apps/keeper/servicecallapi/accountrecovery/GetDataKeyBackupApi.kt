/*
 * Declares retrieval of the data key backup, which needs the encrypted login token, the
 * verification code and the security-answer hash together in one call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

interface GetDataKeyBackupApi {

    sealed class GetDataKeyBackupApiResult {
        data class Success(val response: Authentication.GetDataKeyBackupV3Response) : GetDataKeyBackupApiResult()

        /**
         * Failure carries a typed ApiErrorCode and a message rather than raw error JSON, so
         * callers can branch on the code.
         */
        data class Failure(val apiErrorCode: ApiErrorCode, val errorMessage: String) : GetDataKeyBackupApiResult()
    }

    fun getDataKeyBackup(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        securityAnswerHash: ByteString
    ): GetDataKeyBackupApiResult
}
