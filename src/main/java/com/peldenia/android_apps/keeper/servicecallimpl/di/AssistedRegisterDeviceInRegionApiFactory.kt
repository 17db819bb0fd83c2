/*
 * Dagger generates this factory's implementation; create builds an
 * AssistedRegisterDeviceInRegionApi around the KeeperRestApi passed in, and the graph supplies the
 * class's other constructor dependencies.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceInRegionApi

import dagger.assisted.AssistedFactory

@AssistedFactory
internal interface AssistedRegisterDeviceInRegionApiFactory : AssistedRegisterDeviceInRegionApiFactoryProvider {
    override fun create(restApi: KeeperRestApi): AssistedRegisterDeviceInRegionApi
}
