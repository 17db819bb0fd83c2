/*
 * Returns the GetAmIShareAdminApi binding to code outside injection by resolving an
 * application-level Hilt entry point on each call and reading its property. Only the application
 * context is stored, so no Activity is retained.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi
import dagger.hilt.android.EntryPointAccessors

class GetAmIShareAdminProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getGetAmIShareAdminApi2(): GetAmIShareAdminApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            AmIShareAdminApiEntryPoint::class.java
        )
        return hiltEntryPoint.getAmIShareAdminApi
    }
}
