/*
 * Resolves DeviceUpdateApiEntryPoint from the application component on each call and returns its
 * DeviceUpdateApi. Only the application context is stored, so no shorter-lived context is
 * retained.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi
import dagger.hilt.android.EntryPointAccessors

class DeviceUpdateApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getDeviceUpdateApi2(): DeviceUpdateApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            DeviceUpdateApiEntryPoint::class.java
        )
        return hiltEntryPoint.getDeviceUpdateApi()
    }
}
