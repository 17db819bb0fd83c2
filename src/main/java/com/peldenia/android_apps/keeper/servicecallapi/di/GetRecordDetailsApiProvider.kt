/*
 * Returns the GetRecordDetailsApi binding to callers outside injection by resolving an
 * application-level Hilt entry point on each call and reading its property. Only the application
 * context is held, never a shorter-lived one.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi
import dagger.hilt.android.EntryPointAccessors

class GetRecordDetailsApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getGetRecordDetailsApi2(): GetRecordDetailsApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            GetRecordDetailsApiEntryPoint::class.java
        )
        return hiltEntryPoint.getRecordDetailsApi
    }
}
