/*
 * Exposes the DeviceRenameApi binding from Hilt's singleton component, so code outside constructor
 * injection, such as DeviceRenameApiProvider, can fetch it through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceRenameApiEntryPoint {
    fun getDeviceRenameApi(): DeviceRenameApi
}
