/*
 * Sets up account recovery by deriving a recovery key from the phrase and encrypting the 32-byte
 * data key with it under GCM. It then sends that ciphertext, together with an auth token also
 * derived from the phrase, to the setup API. The API response maps one to one onto this class's
 * Success or Failure result.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi

import javax.inject.Inject

import org.json.JSONObject

class AccountRecoverySetupUseCase @Inject constructor(
    private val accountRecoverySetupApi: AccountRecoverySetupApi,
    private val recoveryKeyHelper: RecoveryKeyHelper
) {

    fun setupAccountRecovery(recoveryPhrase: String, decryptedDataKey: ByteArray) : AccountRecoverySetupUseCaseResult {
        // A key of any other length, e.g. 16 bytes, throws IllegalArgumentException before any key
        // derivation or network call.
        require(decryptedDataKey.size == 32) {
            "decryptedDataKey is incorrect length: ${decryptedDataKey.size} bytes"
        }
        val recoveryKey = recoveryKeyHelper.generateRecoveryKey(recoveryPhrase)
        val recoveryEncryptedDataKey = GCMEncrypter(recoveryKey).encrypt(decryptedDataKey)
        val recoveryAuthToken = recoveryKeyHelper.generateRecoveryAuthToken(recoveryPhrase)

        // The when is exhaustive over the API response, so a new response type would not compile
        // until it is mapped here.
        return when (val response = accountRecoverySetupApi.setupAccountRecovery(recoveryEncryptedDataKey, recoveryAuthToken)) {
            is AccountRecoverySetupApi.AccountRecoverySetupApiResponse.Failure -> AccountRecoverySetupUseCaseResult.Failure(response.errorJson)
            AccountRecoverySetupApi.AccountRecoverySetupApiResponse.Success -> AccountRecoverySetupUseCaseResult.Success
        }
    }

    sealed class AccountRecoverySetupUseCaseResult {
        object Success : AccountRecoverySetupUseCaseResult()
        /**
         * Carries the server's error JSON unchanged to the caller.
         */
        data class Failure(val errorJson: JSONObject) : AccountRecoverySetupUseCaseResult()
    }
}
