/*
 * Keeps up to eight OkHttpClient instances, keyed by a string built from client options, so a
 * client with matching settings can be reused; lookups and stores are synchronized on this
 * instance.
 */
package com.peldenia.android_apps.keeper.httpapi

import android.util.LruCache
import okhttp3.OkHttpClient

class DefaultOkHttpClientCache : OkHttpClientCache {

    companion object

    /**
     * Once a ninth entry is added, the least recently used client is evicted.
     */
    private val cache = LruCache<String, OkHttpClient>(8)

    @Synchronized
    override fun getCachedClient(key: String): OkHttpClient? {
        return cache.get(key)
    }

    @Synchronized
    override fun putClient(key: String, okHttpClient: OkHttpClient) {
        require(key.isNotBlank()) { "key may not be blank" }
        cache.put(key, okHttpClient)
    }

    /**
     * Only these five option values go into the key, so options that match on all five share one
     * cached client.
     */
    override fun getCacheKey(options: HttpClientUtil.Options): String =
        "bufferSize${options.bufferSize}," +
            "readTimeout${options.readTimeout}," +
            "followRedirects${options.followRedirects}," +
            "connectionTimeout${options.connectionTimeout}," +
            "maxSize${options.maxSize}"
}
