/*
 * Declares the recovery-setup calls: one sends an encrypted data key and auth hash the caller has
 * already prepared, and the other dismisses the setup prompt; both yield Success or an error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import org.json.JSONObject

interface AccountRecoverySetupApi {

    sealed class AccountRecoverySetupApiResponse {
        object Success : AccountRecoverySetupApiResponse()

        data class Failure(val errorJson: JSONObject) : AccountRecoverySetupApiResponse()
    }

    fun setupAccountRecovery(recoveryEncryptedDataKey: ByteArray, recoveryAuthHash: ByteArray): AccountRecoverySetupApiResponse

    fun ignoreAccountRecoverySetupPrompt(): AccountRecoverySetupApiResponse
}
