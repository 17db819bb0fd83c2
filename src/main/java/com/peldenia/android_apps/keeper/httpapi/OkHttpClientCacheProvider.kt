/*
 * Fetches the shared OkHttpClientCache through the application's Hilt entry point on each call,
 * keeping only the application context.
 */
package com.peldenia.android_apps.keeper.httpapi

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

class OkHttpClientCacheProvider(context: Context) {

    private val context: Context = context.applicationContext

    fun getOkHttpClientCache(): OkHttpClientCache {
        val hiltEntry = EntryPointAccessors.fromApplication(context, OkHttpClientCacheEntryPoint::class.java)
        return hiltEntry.standardOkHttpClientCache()
    }
}
