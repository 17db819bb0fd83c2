/*
 * Registers two OkHttpClientCache bindings in the app-wide singleton component: a named, unscoped
 * one that caches nothing, so each injection gets a fresh object, and the plain binding, shared
 * for the component's lifetime and backed by the injected DefaultOkHttpClientCache. Asking for the
 * named qualifier bypasses caching.
 */
package com.peldenia.android_apps.keeper.httpapi.di

import com.peldenia.android_apps.keeper.httpapi.DefaultOkHttpClientCache
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.OkHttpClientCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class HttpModuleDi {

    /**
     * Cache that never stores: getCachedClient always returns null and putClient drops the client, so
     * every lookup misses.
     */
    @Provides
    @Named("noOpOkHttpClientCache")
    fun providesNoOpOkHttpClientCache() =
        object : OkHttpClientCache {
            // Gives every options value the same key, which does no harm because nothing is ever
            // stored under it.
            override fun getCacheKey(options: HttpClientUtil.Options): String = ""
            override fun getCachedClient(key: String): OkHttpClient? = null
            override fun putClient(key: String, okHttpClient: OkHttpClient) = Unit
        }

    @Provides
    @Singleton
    fun providesStandardOkHttpClientCache(
        okHttpClientCache: DefaultOkHttpClientCache,
    ): OkHttpClientCache = okHttpClientCache
}
