/*
 * Declares how RegisterDeviceInRegionApi is obtained from the Hilt singleton component by code
 * outside constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RegisterDeviceInRegionApiEntryPoint {
    fun getRegisterDeviceInRegionApi(): RegisterDeviceInRegionApi
}
