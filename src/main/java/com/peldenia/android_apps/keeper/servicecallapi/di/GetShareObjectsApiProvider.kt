/*
 * Returns the GetShareObjectsApi binding to code outside injection by resolving an
 * application-level Hilt entry point on each call and reading its property. Only the application
 * context is stored.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi
import dagger.hilt.android.EntryPointAccessors

class GetShareObjectsApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getGetShareObjectsApi2(): GetShareObjectsApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            GetShareObjectsApiEntryPoint::class.java
        )
        return hiltEntryPoint.getShareObjectsApi
    }
}
