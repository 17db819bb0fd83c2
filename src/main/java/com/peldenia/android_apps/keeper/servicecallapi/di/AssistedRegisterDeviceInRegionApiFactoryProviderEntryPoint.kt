/*
 * Entry point through which the factory for RegisterDeviceInRegionApi is reached.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

interface AssistedRegisterDeviceInRegionApiFactoryProviderEntryPoint {
    fun getRegisterDeviceInRegionApiFactoryProvider(): AssistedRegisterDeviceInRegionApiFactoryProvider
}
