/*
 * Hilt module in the singleton component that supplies DefaultGetRecordPermissionApi for
 * GetRecordPermissionApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi
import com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultGetRecordPermissionApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GetRecordPermissionModule {

    /**
     * The method name matches the one in GetRecordDetailsModule, but Dagger keys this binding on
     * the GetRecordPermissionApi return type, so the two do not clash.
     */
    @Provides
    fun providesGetRecordDetailsApi(
        defaultGetRecordDetailsApi: DefaultGetRecordPermissionApi
    ): GetRecordPermissionApi {
        return defaultGetRecordDetailsApi
    }
}
