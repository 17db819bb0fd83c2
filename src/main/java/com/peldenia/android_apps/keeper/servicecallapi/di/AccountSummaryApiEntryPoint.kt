/*
 * Exposes two separate AccountSummaryApi bindings from the graph, one named caching and one basic,
 * so a caller can pick either.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi

interface AccountSummaryApiEntryPoint {
    fun cachingAccountSummaryApi(): AccountSummaryApi

    fun basicAccountSummaryApi(): AccountSummaryApi
}
