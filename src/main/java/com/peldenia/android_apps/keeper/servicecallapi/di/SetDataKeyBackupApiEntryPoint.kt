/*
 * Declares the accessor that Hilt generates, so SetDataKeyBackupApi can be read from the singleton
 * component without constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SetDataKeyBackupApiEntryPoint {
    fun setDataKeyBackupApi(): SetDataKeyBackupApi
}
