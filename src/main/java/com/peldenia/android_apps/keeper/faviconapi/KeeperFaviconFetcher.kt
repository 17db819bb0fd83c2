/*
 * Serves favicons to Coil image requests by asking a FaviconRepository and wrapping the returned
 * bitmap as a drawable result. The factory builds one fetcher per request, and all of them share
 * one eight-permit semaphore, so at most eight lookups from that factory run at once. The keyer
 * gives Coil a cache key built from the favicon URL.
 */
package com.peldenia.android_apps.keeper.faviconapi

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.Fetcher
import coil.key.Keyer
import coil.request.Options
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.coroutineContext

class KeeperFaviconFetcher(
    private val application: Application,
    private val repository: FaviconRepository,
    private val semaphore: Semaphore,
    private val data: FaviconFetcherData
) : Fetcher {

    override suspend fun fetch(): DrawableResult? {
        // A blank URL fails the request before a permit is taken. The keyer returns no key for the
        // same case.
        if (data.params.url.isBlank()) {
            throw IllegalStateException("No url")
        }
        semaphore.withPermit {
            val result = getFaviconDrawableResult(data.params)
            // Throws if the request was cancelled during the lookup, so a late result is not
            // handed back.
            coroutineContext.ensureActive()
            return result
        }
    }

    private fun toDrawableResult(faviconResult: FaviconResult.Success): DrawableResult? {
        val drawable = BitmapDrawable(application.resources, faviconResult.icon)
        // Cache hits are reported as a disk source and network loads as a network source.
        val dataSource = when (faviconResult.iconSource) {
            FaviconResult.IconSource.CACHE -> DataSource.DISK
            FaviconResult.IconSource.NETWORK -> DataSource.NETWORK
        }
        // false marks the drawable as not sampled.
        return DrawableResult(drawable, false, dataSource)
    }

    suspend fun getFaviconDrawableResult(faviconParams: FaviconParams): DrawableResult? {
        // A repository failure becomes a null result instead of an exception.
        return when (val result = repository.getFavicon(faviconParams)) {
            is FaviconResult.Success -> toDrawableResult(result)

            is FaviconResult.Failure -> null
        }
    }

    class FetcherFactory(
        private val application: Application,
        private val repository: FaviconRepository?
    ) : Fetcher.Factory<FaviconFetcherData> {
        /**
         * Created once per factory, so the limit spans every fetcher that this factory creates.
         */
        private val semaphore = Semaphore(8)

        override fun create(
            data: FaviconFetcherData,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher? {
            // With no repository, the factory returns null instead of building a fetcher.
            return KeeperFaviconFetcher(application, repository ?: return null, semaphore, data)
        }
    }

    class DataKeyer(private val faviconUtil: FaviconUtil) : Keyer<FaviconFetcherData> {
        override fun key(data: FaviconFetcherData, options: Options): String? {
            return when {
                data.params.url.isBlank() -> null
                else -> faviconUtil.buildCacheKey(data.params.url)
            }
        }
    }
}
