/*
 * Gives callers that hold a Context either GetEnterprisePublicKeyApi accessor from
 * GetEnterprisePublicKeyApiEntryPoint. Both methods repeat the same lookup and differ only in
 * which accessor they call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import dagger.hilt.android.EntryPointAccessors

class GetEnterprisePublicKeyProvider(context: Context) {

    /**
     * Stored as the application context so the provider never holds an Activity or other
     * short-lived context.
     */
    private val applicationContext: Context = context.applicationContext

    fun basicGetEnterprisePublicKeyApi(): GetEnterprisePublicKeyApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                GetEnterprisePublicKeyApiEntryPoint::class.java
            ).basicGetEnterprisePublicKeyApi()
    }

    /**
     * Same lookup as basicGetEnterprisePublicKeyApi, but returns what the entry point's caching
     * accessor yields.
     */
    fun cachingGetEnterprisePublicKeyApi(): GetEnterprisePublicKeyApi {
        return EntryPointAccessors
            .fromApplication(
                applicationContext,
                GetEnterprisePublicKeyApiEntryPoint::class.java
            ).cachingGetEnterprisePublicKeyApi()
    }
}
