/*
 * Entry point that the matching provider queries to obtain AccountRecoveryVerifyPhraseApi from the
 * application graph.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi

interface AccountRecoveryVerifyPhraseApiEntryPoint {
    fun getAccountRecoveryVerifyPhraseApi(): AccountRecoveryVerifyPhraseApi
}
