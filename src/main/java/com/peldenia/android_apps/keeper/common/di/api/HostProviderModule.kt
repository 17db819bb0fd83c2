/*
 * Makes Hilt hand out whatever the static HostProvider.get() accessor returns, so injected and
 * direct callers go through the same accessor.
 */
package com.peldenia.android_apps.keeper.common.di.api

import com.peldenia.android_apps.keeper.common.api.HostProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class HostProviderModule {
    @Provides
    fun providesHostProvider() : HostProvider {
        return HostProvider.get()
    }
}
