/*
 * Lets non-injected code get the DeviceRenameApi binding. Each call resolves
 * DeviceRenameApiEntryPoint from the application component and asks it for the API. Only the
 * application context is kept.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi
import dagger.hilt.android.EntryPointAccessors

class DeviceRenameApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getDeviceRenameApi2(): DeviceRenameApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            DeviceRenameApiEntryPoint::class.java
        )
        return hiltEntryPoint.getDeviceRenameApi()
    }
}
