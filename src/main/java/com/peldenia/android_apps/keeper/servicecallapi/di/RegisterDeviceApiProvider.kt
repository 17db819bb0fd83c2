/*
 * Resolves RegisterDeviceApi through RegisterDeviceApiEntryPoint against the Hilt singleton
 * component reached from the stored application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi
import dagger.hilt.android.EntryPointAccessors

class RegisterDeviceApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Each call repeats the lookup, and whether an instance is reused depends on the binding's
     * scope.
     */
    fun getRegisterDeviceApi(): RegisterDeviceApi = EntryPointAccessors
        .fromApplication(applicationContext, RegisterDeviceApiEntryPoint::class.java)
        .getRegisterDeviceApi()
}
