/*
 * Factory contract that builds a RegisterDeviceApi around a KeeperRestApi supplied by the caller,
 * so the REST client is chosen at call time.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi

interface AssistedRegisterDeviceApiFactoryProvider {
    fun create(restApi: KeeperRestApi): RegisterDeviceApi
}
