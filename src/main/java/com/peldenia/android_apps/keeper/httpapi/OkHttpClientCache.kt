/*
 * Declares a store of OkHttpClient instances keyed by strings, which getCacheKey derives from
 * HttpClientUtil.Options; lookups may return null.
 */
package com.peldenia.android_apps.keeper.httpapi

import okhttp3.OkHttpClient

/**
 * Interface for caching OkHttpClients
 */
interface OkHttpClientCache {
    fun getCachedClient(key: String): OkHttpClient?
    fun putClient(key: String, okHttpClient: OkHttpClient)
    fun getCacheKey(options: HttpClientUtil.Options): String
}
