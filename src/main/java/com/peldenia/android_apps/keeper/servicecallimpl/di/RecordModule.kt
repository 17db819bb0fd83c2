/*
 * Binds the record services for adding a record, fetching record details and removing a record.
 * The details and remove bindings pass an injected default instance through unchanged. The add
 * binding builds its implementation directly.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.RecordsDetailsDataV3Api
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails.DefaultRecordsDetailsDataV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRecordAddApi
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRemoveRecordV3Api

import dagger.Provides

import dagger.Module

@Module
object RecordModule {

    /**
     * Creates a new DefaultRecordAddApi from the JSON REST client each time one is injected,
     * because it is constructed here and the method has no scope.
     */
    @Provides
    fun provideFilesAddApi(
        api: KeeperJsonRestApi
    ): RecordAddApi =
        DefaultRecordAddApi(api)

    @Provides
    fun provideRecordsDetailsDataV3Api(api: DefaultRecordsDetailsDataV3Api): RecordsDetailsDataV3Api = api

    @Provides
    fun providesRemoveRecordV3Api(api: DefaultRemoveRecordV3Api): RemoveRecordV3Api = api
}
