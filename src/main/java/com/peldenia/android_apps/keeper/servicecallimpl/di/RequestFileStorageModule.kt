/*
 * Provides RequestFileStorageApi as DefaultRequestFileStorageApi in the singleton component, so
 * callers request file storage through the interface alone.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.servicecallimpl.requestfilestorage.DefaultRequestFileStorageApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object RequestFileStorageModule {

    /**
     * The parameter is returned unchanged; Dagger must be able to construct the Default class.
     */
    @Provides
    fun providesRequestFileStorageApi(requestFileStorageApi: DefaultRequestFileStorageApi): RequestFileStorageApi =
        requestFileStorageApi
}
