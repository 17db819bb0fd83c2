/*
 * Factory contract that builds a RegisterDeviceInRegionApi around a KeeperRestApi supplied by the
 * caller, so the REST client is chosen at call time.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi

interface AssistedRegisterDeviceInRegionApiFactoryProvider {
    fun create(restApi: KeeperRestApi): RegisterDeviceInRegionApi
}
