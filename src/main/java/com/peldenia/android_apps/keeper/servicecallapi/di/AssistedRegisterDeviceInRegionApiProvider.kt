/*
 * Builds a RegisterDeviceInRegionApi for a given KeeperRestApi. It first fetches the factory from
 * the Hilt application component, then passes the REST client to its create method.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi
import dagger.hilt.android.EntryPointAccessors

class AssistedRegisterDeviceInRegionApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * The lookup and the create call both run on every call, and the result is tied to the restApi
     * passed in.
     */
    fun getRegisterDeviceInRegionApi(restApi: KeeperRestApi): RegisterDeviceInRegionApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AssistedRegisterDeviceInRegionApiFactoryProviderEntryPoint::class.java
        ).getRegisterDeviceInRegionApiFactoryProvider().create(restApi)
    }
}
