/*
 * Hilt module in the singleton component that binds DeviceUpdateApi to DeviceUpdateApiDefault.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi
import com.peldenia.android_apps.keeper.servicecallimpl.deviceupdate.DeviceUpdateApiDefault

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DeviceUpdateModule {

    @Singleton
    @Binds
    abstract fun bindDeviceUpdateApi(
        updateApiDefault: DeviceUpdateApiDefault
    ): DeviceUpdateApi
}
