/*
 * Gives non-injected code the GetSsoServiceProviderApi binding by resolving an application-level
 * Hilt entry point on every call and reading its ssoServiceProviderApi property. Only the
 * application context is held.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.sso.GetSsoServiceProviderApi
import dagger.hilt.android.EntryPointAccessors

class GetSsoServiceProviderApiProvider(context: Context) {
    private val context: Context = context.applicationContext

    fun getGetSsoServiceProviderApi(): GetSsoServiceProviderApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            GetSsoServiceProviderApiEntryPoint::class.java
        )
        return hiltEntryPoint.ssoServiceProviderApi
    }
}
