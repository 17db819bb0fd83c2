/*
 * Hilt module in the singleton component that supplies GetDefaultShareObjectsApi for
 * GetShareObjectsApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi
import com.peldenia.android_apps.keeper.servicecallimpl.getsharedobjects.GetDefaultShareObjectsApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GetShareObjectsModule {

    /**
     * Unscoped, so each injection gets whatever Dagger produces for GetDefaultShareObjectsApi.
     */
    @Provides
    fun providesShareObjectsApi(
        defaultShareObjectsApi: GetDefaultShareObjectsApi
    ): GetShareObjectsApi {
        return defaultShareObjectsApi
    }
}
