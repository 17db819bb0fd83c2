/*
 * Declares the request for a master-password recovery verification code, keyed by the encrypted
 * login token; Success carries no data, and Failure carries the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import org.json.JSONObject

interface MasterPasswordRecoveryVerificationV2Api {

    sealed class MasterPasswordRecoveryVerificationV2ApiResult {
        object Success : MasterPasswordRecoveryVerificationV2ApiResult()

        data class Failure(val errorJson: JSONObject) : MasterPasswordRecoveryVerificationV2ApiResult()
    }

    fun sendVerificationCode(encryptedLoginToken: ByteArray): MasterPasswordRecoveryVerificationV2ApiResult
}
