/*
 * Declares recovery-phrase verification, which takes a hash the caller computes first and reports
 * only a bare success or an error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import org.json.JSONObject

interface AccountRecoveryVerifyPhraseApi {

    sealed class AccountRecoveryVerifyPhraseApiResult {
        object Success : AccountRecoveryVerifyPhraseApiResult()

        data class Failure(val errorJson: JSONObject) : AccountRecoveryVerifyPhraseApiResult()
    }

    fun verifyRecoveryPhrase(recoveryPhraseHash: ByteArray): AccountRecoveryVerifyPhraseApiResult
}
