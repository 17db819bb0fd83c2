/*
 * Hilt module in the singleton component that supplies DefaultGetSaltAndIterationsApi for
 * GetSaltAndIterationsApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations.GetSaltAndIterationsApi
import com.peldenia.android_apps.keeper.servicecallimpl.getsaltanditerations.DefaultGetSaltAndIterationsApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object GetSaltAndIterationsApiModule {

    /**
     * As an object module, this provider can be called without creating a module instance. It is
     * unscoped, so the instance's lifetime follows the default class's binding.
     */
    @Provides
    fun providesGetSaltAndIterationsApi(
        getSaltAndIterationsApi: DefaultGetSaltAndIterationsApi
    ): GetSaltAndIterationsApi {
        return getSaltAndIterationsApi
    }
}
