/*
 * Declares a Hilt entry point on the singleton component, so non-injected code can reach
 * MasterPasswordRecoveryVerificationApi through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MasterPasswordRecoveryVerificationApiEntryPoint {
    fun getMasterPasswordRecoveryVerificationApi(): MasterPasswordRecoveryVerificationApi
}
