/*
 * Hilt module for the singleton component, so that requests for HostProviderFacade are met with
 * DefaultHostProviderFacade.
 */
package com.peldenia.android_apps.keeper.common.di.http

import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class HttpModule {
    /**
     * Returns its argument unchanged, so Dagger must be able to build DefaultHostProviderFacade
     * itself.
     */
    @Provides
    fun providesHostProviderFacade(
            hostProviderFacade: DefaultHostProviderFacade
    ): HostProviderFacade = hostProviderFacade
}
