/*
 * Gives classes that hold only a Context access to both AccountSummaryApi variants in the Hilt
 * application component. Each getter looks up the entry point again and returns the matching
 * binding.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import dagger.hilt.android.EntryPointAccessors

class AccountSummaryApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Returns the binding exposed as cachingAccountSummaryApi.
     */
    fun getCachingAccountSummaryApi(): AccountSummaryApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AccountSummaryApiEntryPoint::class.java
        ).cachingAccountSummaryApi()
    }

    /**
     * Returns the binding exposed as basicAccountSummaryApi.
     */
    fun getBasicAccountSummaryApi(): AccountSummaryApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AccountSummaryApiEntryPoint::class.java
        ).basicAccountSummaryApi()
    }
}
