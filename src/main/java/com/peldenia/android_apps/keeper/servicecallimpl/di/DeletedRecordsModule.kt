/*
 * Binds the three deleted-record services, for listing, purging and undeleting, to their default
 * implementations. Each provider returns the instance Dagger injected, adds no scope and is
 * independent of the others, so each can be swapped on its own.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.getdeletedrecords.DefaultGetDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.purgedeletedrecords.DefaultPurgeDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.undeleterecord.DefaultUndeleteRecordsApi

import dagger.Provides

import dagger.Module

/**
 * A public object, unlike the internal modules beside it, so components outside this Kotlin module
 * can include it.
 */
@Module
object DeletedRecordsModule {

    @Provides
    fun provideGetDeletedRecordsApi(
        getDeletedRecordsApi: DefaultGetDeletedRecordsApi
    ): GetDeletedRecordsApi =
        getDeletedRecordsApi

    @Provides
    fun provideDefaultPurgeDeletedRecordsApi(
        purgeDeletedRecordsApi: DefaultPurgeDeletedRecordsApi
    ): PurgeDeletedRecordsApi =
        purgeDeletedRecordsApi

    @Provides
    fun providesUndeleteRecordsApi(
        undeleteRecordsApi: DefaultUndeleteRecordsApi
    ): UndeleteRecordsApi =
        undeleteRecordsApi
}
