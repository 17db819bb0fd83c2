/*
 * Entry point through which the factory for RegisterDeviceApi is reached.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

interface AssistedRegisterDeviceApiFactoryProviderEntryPoint {
    fun getRegisterDeviceApiFactoryProvider(): AssistedRegisterDeviceApiFactoryProvider
}
