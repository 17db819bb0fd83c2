/*
 * Hilt module in the singleton component that supplies DeviceManagementApiDefault for
 * DeviceManagementApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi
import com.peldenia.android_apps.keeper.servicecallimpl.devicemanagement.DeviceManagementApiDefault

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DeviceManagementModule {

    /**
     * This module is a class rather than an object, so Dagger creates an instance of it to call
     * this provider, which its no-argument constructor allows.
     */
    @Provides
    fun providesDeviceManagementApi(
        deviceManagementApi: DeviceManagementApiDefault
    ): DeviceManagementApi {
        return deviceManagementApi
    }
}
