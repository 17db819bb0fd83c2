/*
 * Entry point that the matching provider queries to obtain AccountRecoverySetupApi from the
 * application graph.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi

interface AccountRecoverySetupApiEntryPoint {
    fun getAccountRecoverySetupApi(): AccountRecoverySetupApi
}
