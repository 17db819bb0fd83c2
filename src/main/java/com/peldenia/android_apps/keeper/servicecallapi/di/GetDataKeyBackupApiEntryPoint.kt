/*
 * Makes the GetDataKeyBackupApi binding reachable from the Hilt singleton component for code that
 * Hilt does not inject.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetDataKeyBackupApiEntryPoint {
    fun getDataKeyBackupApi(): GetDataKeyBackupApi
}
