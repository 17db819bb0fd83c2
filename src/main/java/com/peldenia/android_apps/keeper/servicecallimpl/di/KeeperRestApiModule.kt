/*
 * Hilt module in the singleton component that wires the REST layer. It exposes
 * KeeperRestApiFactory as AssistedKeeperRestApiFactoryProvider and DefaultKeeperRestApi as
 * KeeperRestApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedKeeperRestApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallimpl.DefaultKeeperRestApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class KeeperRestApiModule {

    /**
     * Returning the factory as this type requires KeeperRestApiFactory to implement
     * AssistedKeeperRestApiFactoryProvider, and consumers of the provider receive this factory.
     */
    @Provides
    fun providesAssistedKeeperRestApiFactoryProvider(
        factory: KeeperRestApiFactory
    ): AssistedKeeperRestApiFactoryProvider {
        return factory
    }

    /**
     * Plain KeeperRestApi injections get the graph's DefaultKeeperRestApi, which is separate from
     * any DefaultKeeperRestApi that an AssistedKeeperRestApi builds for itself.
     */
    @Provides
    fun providesKeeperRestApi(
        keeperRestApi: DefaultKeeperRestApi
    ): KeeperRestApi {
        return keeperRestApi
    }
}
