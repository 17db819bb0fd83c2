/*
 * Lets code that is not injected, such as DeviceManagementApiProvider, fetch the application-wide
 * DeviceManagementApi from Hilt's singleton graph.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.di

import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point exposing [DeviceManagementApi] from the [SingletonComponent].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceManagementApiEntrypoint {
    fun getDeviceManagementApi(): DeviceManagementApi
}
