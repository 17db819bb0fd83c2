package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRecordAddApi

import dagger.Provides

import dagger.Module

@Module
object RecordModule {

    /**
     * Builds DefaultRecordAddApi directly from the JSON REST API. The provider is unscoped, so
     * each injection gets a new instance.
     */
    @Provides
    fun provideFilesAddApi(
        api: KeeperJsonRestApi
    ): RecordAddApi =
        DefaultRecordAddApi(api)

}
