/*
 * Looks up MasterPasswordRecoveryVerificationApi from Hilt's singleton component on each request,
 * via MasterPasswordRecoveryVerificationApiEntryPoint, for code that holds only a Context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationApi
import dagger.hilt.android.EntryPointAccessors

class MasterPasswordRecoveryVerificationApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * No instance is cached here, so whether repeated calls return the same object depends on how
     * the binding is scoped.
     */
    fun getMasterPasswordRecoveryVerificationApi(): MasterPasswordRecoveryVerificationApi =
        EntryPointAccessors.fromApplication(
            applicationContext,
            MasterPasswordRecoveryVerificationApiEntryPoint::class.java
        ).getMasterPasswordRecoveryVerificationApi()
}
