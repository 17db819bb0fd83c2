/*
 * Lets code that Hilt does not inject obtain RegisterDeviceApi from the application-wide singleton
 * component through a generated accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RegisterDeviceApiEntryPoint {
    fun getRegisterDeviceApi(): RegisterDeviceApi
}
