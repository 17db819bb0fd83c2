/*
 * Fetches AccountRecoveryVerifyCodeApi from the Hilt application component for classes that hold
 * only a Context. It looks up the entry point again on each call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi
import dagger.hilt.android.EntryPointAccessors

class AccountRecoveryVerifyCodeApiProvider(context: Context) {

    /**
     * Keeps the application context rather than the one passed in, so a short-lived context is not
     * retained.
     */
    private val applicationContext = context.applicationContext

    fun getAccountRecoveryVerifyCodeApi(): AccountRecoveryVerifyCodeApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AccountRecoveryVerifyCodeApiEntryPoint::class.java
        ).getAccountRecoveryVerifyCodeApi()
    }
}
