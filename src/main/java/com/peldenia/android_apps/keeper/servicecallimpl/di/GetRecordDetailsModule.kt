/*
 * Hilt module in the singleton component that supplies DefaultGetRecordDetailsApi for
 * GetRecordDetailsApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi
import com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultGetRecordDetailsApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GetRecordDetailsModule {

    /**
     * Unscoped, so each injection gets whatever Dagger produces for DefaultGetRecordDetailsApi.
     */
    @Provides
    fun providesGetRecordDetailsApi(
        defaultGetRecordDetailsApi: DefaultGetRecordDetailsApi
    ): GetRecordDetailsApi {
        return defaultGetRecordDetailsApi
    }
}
