/*
 * Supplies MasterPasswordRecoveryVerificationV2Api to callers holding any Context by looking it up
 * through its Hilt entry point on the application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api
import dagger.hilt.android.EntryPointAccessors

class MasterPasswordRecoveryVerificationV2ApiProvider(context: Context) {

    /**
     * Converting to the application context up front means the caller's Activity or Service is not
     * kept alive.
     */
    private val applicationContext: Context = context.applicationContext

    fun getMasterPasswordRecoveryVerificationV2Api(): MasterPasswordRecoveryVerificationV2Api {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            MasterPasswordRecoveryVerificationV2ApiEntryPoint::class.java
        ).getMasterPasswordRecoveryVerificationV2Api()
    }
}
