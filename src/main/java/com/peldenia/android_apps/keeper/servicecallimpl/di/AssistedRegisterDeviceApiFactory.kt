/*
 * Lets Dagger generate a factory that builds an AssistedRegisterDeviceApi for a KeeperRestApi
 * chosen at call time, exposed through the api-layer provider interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.AssistedRegisterDeviceApi

import dagger.assisted.AssistedFactory

@AssistedFactory
internal interface AssistedRegisterDeviceApiFactory : AssistedRegisterDeviceApiFactoryProvider {
    override fun create(restApi: KeeperRestApi): AssistedRegisterDeviceApi
}
