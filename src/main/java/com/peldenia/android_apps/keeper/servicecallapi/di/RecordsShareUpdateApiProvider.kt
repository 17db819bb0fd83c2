/*
 * Returns the RecordShareUpdateApi binding to code outside injection by resolving an
 * application-level Hilt entry point on every call and reading its recordsShareUpdateApi property.
 * Only the application context is held.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.recordshareupdate.RecordShareUpdateApi
import dagger.hilt.android.EntryPointAccessors

class RecordsShareUpdateApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getRecordShareUpdateApi(): RecordShareUpdateApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            RecordsShareUpdateApiEntryPoint::class.java
        )
        return hiltEntryPoint.recordsShareUpdateApi
    }
}
