/*
 * Gives non-injected callers the GetRecordPermissionApi binding by resolving an application-level
 * Hilt entry point on each call and reading its getRecordPermissions property. Only the
 * application context is held.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi
import dagger.hilt.android.EntryPointAccessors

class GetRecordPermissionsApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getGetRecordPermissionApi(): GetRecordPermissionApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            GetRecordPermissionsApiEntryPoint::class.java
        )
        return hiltEntryPoint.getRecordPermissions
    }
}
