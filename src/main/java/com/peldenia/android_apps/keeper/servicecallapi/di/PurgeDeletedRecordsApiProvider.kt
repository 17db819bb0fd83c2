/*
 * Fetches PurgeDeletedRecordsApi from the Hilt singleton component through
 * PurgeDeletedRecordsApiEntryPoint, using the stored application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi
import dagger.hilt.android.EntryPointAccessors

class PurgeDeletedRecordsApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * No result is cached here, so each call asks the component again.
     */
    fun getPurgeDeletedRecordsApi(): PurgeDeletedRecordsApi = EntryPointAccessors
        .fromApplication(applicationContext, PurgeDeletedRecordsApiEntryPoint::class.java)
        .getPurgeDeletedRecordsApi()
}
