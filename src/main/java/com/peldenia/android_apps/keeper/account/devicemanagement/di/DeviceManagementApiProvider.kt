package com.peldenia.android_apps.keeper.account.devicemanagement.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Accessor for [DeviceManagementApi] via Hilt.
 * Stores the application context of the given [Context].
 */
class DeviceManagementApiProvider(context: Context) {

    /**
     * Only the application context is kept, so no Activity is retained, and
     * EntryPointAccessors.fromApplication needs the application anyway.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Resolves the [DeviceManagementApi] through [DeviceManagementApiEntrypoint] on each call.
     */
    fun getDeviceManagementApi(): DeviceManagementApi =
        EntryPointAccessors.fromApplication(
            appContext,
            DeviceManagementApiEntrypoint::class.java,
        ).getDeviceManagementApi()
}
