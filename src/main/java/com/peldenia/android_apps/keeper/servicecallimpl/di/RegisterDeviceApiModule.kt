/*
 * Provides device registration in two forms: a ready RegisterDeviceApi, and a factory provider
 * that builds registration calls against a KeeperRestApi the caller chooses.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi
import com.peldenia.android_apps.keeper.servicecallimpl.registerdevice.DefaultRegisterDeviceApi

import dagger.Provides

import dagger.Module

@Module
internal object RegisterDeviceApiModule {

    @Provides
    fun providesRegisterDeviceApi(
        registerDeviceApi: DefaultRegisterDeviceApi,
    ): RegisterDeviceApi = registerDeviceApi

    /**
     * Exposes the generated assisted factory under the api-package provider interface, so callers
     * never see the internal factory type.
     */
    @Provides
    fun providesAssistedRegisterDeviceApiFactoryProvider(
        factory: AssistedRegisterDeviceApiFactory,
    ): AssistedRegisterDeviceApiFactoryProvider = factory
}
