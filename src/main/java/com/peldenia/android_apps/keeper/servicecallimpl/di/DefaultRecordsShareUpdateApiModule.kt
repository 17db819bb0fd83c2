/*
 * Hilt module in the singleton component that binds RecordShareUpdateApi to
 * DefaultRecordShareUpdateApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.recordshareupdate.RecordShareUpdateApi
import com.peldenia.android_apps.keeper.servicecallimpl.recordshareupdate.DefaultRecordShareUpdateApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DefaultRecordsShareUpdateApiModule {

    /**
     * Dagger chooses this binding by its return type alone, so the generic method name does not
     * affect lookup.
     */
    @Provides
    fun provides(api: DefaultRecordShareUpdateApi): RecordShareUpdateApi {
        return api
    }
}
