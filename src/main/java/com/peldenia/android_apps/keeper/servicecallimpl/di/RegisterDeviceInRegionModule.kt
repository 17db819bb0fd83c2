/*
 * Binds RegisterDeviceInRegionApi to its default class and publishes the in-region assisted
 * factory through its api-layer provider interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceInRegionApi

import dagger.Provides

import dagger.Module

@Module
internal object RegisterDeviceInRegionModule {

    @Provides
    fun providesRegisterDeviceInRegionApi(
        registerDeviceInRegionApi: DefaultRegisterDeviceInRegionApi,
    ): RegisterDeviceInRegionApi = registerDeviceInRegionApi

    /**
     * Returns the internal factory as the public provider type, so api-layer code can create
     * instances for any KeeperRestApi without depending on this package.
     */
    @Provides
    fun providesAssistedRegisterDeviceInRegionApiFactoryProvider(
        factory: AssistedRegisterDeviceInRegionApiFactory,
    ): AssistedRegisterDeviceInRegionApiFactoryProvider = factory
}
