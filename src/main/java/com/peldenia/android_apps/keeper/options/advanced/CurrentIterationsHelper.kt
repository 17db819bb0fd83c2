/*
 * Reads the iteration count of the account's current encryption parameters by requesting the
 * account summary and wrapping the outcome in a CurrentIterationsHelperResult.
 */
package com.peldenia.android_apps.keeper.options.advanced

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi

class CurrentIterationsHelper(private val accountSummaryDownloader: AccountSummaryApi) {
    fun getCurrentIterations(): CurrentIterationsHelperResult {
        val serverResponse = accountSummaryDownloader.requestAccountSummary()
        return when(serverResponse){
            is AccountSummaryApi.AccountSummaryResult.Success ->{
                // The keys info carries the encryption parameters in encoded form, so they are
                // converted to bytes and parsed by EncryptionParams to expose the iteration count.
                val encryptionParms = EncryptionParams(serverResponse.accountSummaryElements.keysInfo.encryptionParams.toByteArray())
                CurrentIterationsHelperResult.Success(encryptionParms.iterations)
            }
            is AccountSummaryApi.AccountSummaryResult.Failure -> CurrentIterationsHelperResult.Failure(serverResponse.errorJson)
        }
    }
}
