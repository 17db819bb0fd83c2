/*
 * Binds RevertRecordsApi to DefaultRevertRecordsApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.revertrecords.DefaultRevertRecordsApi

import dagger.Provides

import dagger.Module

/**
 * A class rather than an object, so Dagger needs an instance of it; because it has a no-argument
 * constructor, Dagger can create one itself.
 */
@Module
class RevertRecordsApiModule {

    @Provides
    fun providesRevertRecordsApi(
        revertRecordsApi: DefaultRevertRecordsApi
    ): RevertRecordsApi =
        revertRecordsApi
}
