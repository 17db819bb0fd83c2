/*
 * Binds the two REST API interfaces to their default implementations in the singleton component.
 * The module is a Kotlin object, so Hilt calls these functions without creating a module instance;
 * each function only returns the implementation Hilt built for its parameter.
 */
package com.peldenia.android_apps.keeper.common.di.api

import com.peldenia.android_apps.keeper.common.api.DefaultKeeperJsonRestApi
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object KeeperRestModule {
    @Provides
    fun providesKeeperRestApi(keeperRestApi: DefaultKeeperRestApi) : KeeperRestApi {
        return keeperRestApi
    }

    @Provides
    fun providesKeeperJsonRestApi(keeperJsonRestApi : DefaultKeeperJsonRestApi) : KeeperJsonRestApi {
        return keeperJsonRestApi
    }
}
