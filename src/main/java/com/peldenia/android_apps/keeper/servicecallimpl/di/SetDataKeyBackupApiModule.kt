/*
 * Binds SetDataKeyBackupApi to DefaultSetDataKeyBackupApi, returning the injected instance
 * unchanged and with no scope, so consumers depend only on the interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi
import com.peldenia.android_apps.keeper.servicecallimpl.setdatakeybackup.DefaultSetDataKeyBackupApi

import dagger.Provides

import dagger.Module

@Module
internal object SetDataKeyBackupApiModule {

    @Provides
    fun provideSetDataKeyBackupApi(
        setDataKeyBackupApi: DefaultSetDataKeyBackupApi
    ): SetDataKeyBackupApi =
        setDataKeyBackupApi
}
