/*
 * Hilt module in the singleton component that binds LogEventsApi and SingularApi to their default
 * classes, so consumers depend only on the interfaces.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.bi.LogEventsApi
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi
import com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultLogEventsApi
import com.peldenia.android_apps.keeper.servicecallimpl.bi.DefaultSingularApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BIModule {

    /**
     * Neither provider is scoped, so instance lifetimes follow the default classes' own bindings.
     */
    @Provides
    fun providesLogEventsApi(api: DefaultLogEventsApi): LogEventsApi {
        return api
    }

    @Provides
    fun providesSingularApi(api: DefaultSingularApi): SingularApi {
        return api
    }
}
