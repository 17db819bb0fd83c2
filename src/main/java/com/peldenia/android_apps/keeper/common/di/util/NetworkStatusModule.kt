/*
 * Builds a NetworkStatus around the application context for each injection; the application
 * context is used so no activity or service is held by it.
 */
package com.peldenia.android_apps.keeper.common.di.util

import android.content.Context

import com.peldenia.android_apps.keeper.common.util.NetworkStatus

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NetworkStatusModule {

    @Provides
    fun provideNetworkStatus(@ApplicationContext appContext: Context): NetworkStatus {
        return NetworkStatus(appContext)
    }
}
