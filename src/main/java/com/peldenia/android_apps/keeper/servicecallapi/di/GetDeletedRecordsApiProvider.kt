/*
 * Hands out GetDeletedRecordsApi to callers that hold a Context, asking the Hilt singleton
 * component through GetDeletedRecordsApiEntryPoint each time.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import dagger.hilt.android.EntryPointAccessors

class GetDeletedRecordsApiProvider(
    context: Context
) {

    /**
     * Holding the application context instead of the given one avoids keeping a shorter-lived
     * context alive.
     */
    private val applicationContext: Context = context.applicationContext

    fun getDeletedRecordsApi(): GetDeletedRecordsApi = EntryPointAccessors
        .fromApplication(applicationContext, GetDeletedRecordsApiEntryPoint::class.java)
        .getDeletedRecordsApi()
}
