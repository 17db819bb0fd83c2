/*
 * Hilt module in the singleton component that answers every request for RouterRestApi with the
 * injected DefaultRouterRestApi.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl.di

import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRestApi
import com.peldenia.android_apps.keeper.routerservicecallimpl.DefaultRouterRestApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object RouterRestApiModule {

    /**
     * This binding is unscoped, so whether one instance is shared depends only on how
     * DefaultRouterRestApi itself is scoped.
     */
    @Provides
    fun providesRouterRestApi(
        routerRestApi: DefaultRouterRestApi
    ): RouterRestApi = routerRestApi
}
