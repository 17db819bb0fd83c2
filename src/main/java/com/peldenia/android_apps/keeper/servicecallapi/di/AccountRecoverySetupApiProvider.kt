/*
 * Fetches AccountRecoverySetupApi from the Hilt application component for classes that hold only a
 * Context. It looks up the entry point again on each call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi
import dagger.hilt.android.EntryPointAccessors

class AccountRecoverySetupApiProvider(context: Context) {

    /**
     * Keeps the application context rather than the one passed in, so a short-lived context such
     * as an activity is not retained.
     */
    private val applicationContext = context.applicationContext

    fun getAccountRecoverySetupApi(): AccountRecoverySetupApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AccountRecoverySetupApiEntryPoint::class.java
        ).getAccountRecoverySetupApi()
    }
}
