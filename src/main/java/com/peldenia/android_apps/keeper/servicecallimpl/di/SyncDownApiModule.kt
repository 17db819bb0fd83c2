/*
 * Binds SyncDownApi to DefaultSyncDownApi in the singleton component, so sync callers depend only
 * on the interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi
import com.peldenia.android_apps.keeper.servicecallimpl.syncdown.DefaultSyncDownApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SyncDownApiModule {

    /**
     * The injected instance is returned unchanged; there is no scope here.
     */
    @Provides
    fun providesSyncDownApi(syncDownApi: DefaultSyncDownApi): SyncDownApi = syncDownApi
}
