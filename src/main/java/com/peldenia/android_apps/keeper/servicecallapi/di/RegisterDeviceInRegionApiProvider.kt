/*
 * Returns RegisterDeviceInRegionApi by asking the Hilt singleton component through
 * RegisterDeviceInRegionApiEntryPoint on every call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi
import dagger.hilt.android.EntryPointAccessors

class RegisterDeviceInRegionApiProvider(context: Context) {

    /**
     * Only the application context is stored, so the provider can outlive the Activity or Service
     * that created it without keeping it alive.
     */
    private val applicationContext: Context = context.applicationContext

    fun getRegisterDeviceInRegionApi(): RegisterDeviceInRegionApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                RegisterDeviceInRegionApiEntryPoint::class.java
            ).getRegisterDeviceInRegionApi()
    }
}
