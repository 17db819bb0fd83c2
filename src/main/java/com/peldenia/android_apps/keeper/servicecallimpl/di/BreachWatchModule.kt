/*
 * Hilt module in the singleton component that supplies DefaultUpdateSecurityApi wherever
 * UpdateSecurityDataApi is injected.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.enterprise.UpdateSecurityDataApi
import com.peldenia.android_apps.keeper.servicecallimpl.enterprise.DefaultUpdateSecurityApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BreachWatchModule {

    /**
     * The interface and class names differ, so the implementation of UpdateSecurityDataApi is
     * found only through this binding.
     */
    @Provides
    fun providesUpdateSecurityDataApi(updateSecurityApi: DefaultUpdateSecurityApi): UpdateSecurityDataApi {
        return updateSecurityApi
    }
}
