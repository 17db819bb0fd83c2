/*
 * Hilt module in the singleton component that constructs ProcessKeeperTokenHelper by hand from
 * three injected dependencies: the HTTP client utility, the coroutine context provider and the
 * host provider facade.
 */
package com.peldenia.android_apps.keeper.di.deeplink

import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.registration.ProcessKeeperTokenHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DeepLinkModule {

    /**
     * Carries no scope annotation, so each injection request gets a newly constructed helper.
     */
    @Provides
    fun provideProcessTokenHelper(
        httpClientUtil: HttpClientUtil,
        contextProvider: CoroutineContextProvider,
        hostProviderFacade: HostProviderFacade,
    ): ProcessKeeperTokenHelper {
        return ProcessKeeperTokenHelper(httpClientUtil, contextProvider, hostProviderFacade)
    }
}
