/*
 * Declares the accessor that Hilt generates on its singleton component, so
 * MasterPasswordRecoveryVerificationV2Api can be fetched by code without constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MasterPasswordRecoveryVerificationV2ApiEntryPoint {
    fun getMasterPasswordRecoveryVerificationV2Api(): MasterPasswordRecoveryVerificationV2Api
}
