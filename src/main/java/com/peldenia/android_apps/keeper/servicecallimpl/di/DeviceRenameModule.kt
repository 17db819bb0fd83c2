/*
 * Hilt module in the singleton component that supplies DeviceRenameApiDefault for DeviceRenameApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi
import com.peldenia.android_apps.keeper.servicecallimpl.devicerename.DeviceRenameApiDefault

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DeviceRenameModule {

    @Singleton
    @Provides
    fun providesDeviceRenameApi(
        deviceRenameApi: DeviceRenameApiDefault
    ): DeviceRenameApi {
        return deviceRenameApi
    }
}
