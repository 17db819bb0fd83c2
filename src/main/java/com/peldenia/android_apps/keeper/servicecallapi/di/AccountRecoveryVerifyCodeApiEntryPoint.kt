/*
 * Entry point that the matching provider queries to obtain AccountRecoveryVerifyCodeApi from the
 * application graph.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi

interface AccountRecoveryVerifyCodeApiEntryPoint {
    fun getAccountRecoveryVerifyCodeApi(): AccountRecoveryVerifyCodeApi
}
