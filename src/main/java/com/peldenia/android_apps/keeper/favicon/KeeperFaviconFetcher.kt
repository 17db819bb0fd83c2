/*
 * Supplies favicons to Coil image requests: the factory builds one fetcher per request, the keyer
 * gives each request a cache key, and the fetcher loads the icon from the favicon repository and
 * wraps it as a drawable. All fetchers from one factory share its semaphore, so at most eight
 * favicon loads from that factory run at once. A blank URL or a repository failure makes the fetch
 * throw, so Coil reports an error instead of an image.
 */
package com.peldenia.android_apps.keeper.favicon

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.key.Keyer
import coil.request.Options
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class KeeperFaviconFetcher(
    private val application: Application,
    private val faviconRepository: FaviconRepository,
    private val gate: Semaphore,
    private val data: FaviconFetcherData,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        if (data.faviconParams.url.isBlank()) {
            throw IllegalStateException("No url")
        }

        // The permit is held for the whole repository call and is released when the block returns
        // or throws.
        return gate.withPermit {
            val result = getFaviconDrawableResult(data.faviconParams)

            // If the request was cancelled while the icon loaded, this throws cancellation instead
            // of returning the result.
            currentCoroutineContext().ensureActive()

            result
        }
    }

    private suspend fun getFaviconDrawableResult(faviconParams: FaviconParams): DrawableResult {
        val faviconResult = faviconRepository.getFavicon(faviconParams)

        return when (faviconResult) {
            is FaviconResult.Success -> createDrawableResult(faviconResult)
            is FaviconResult.Failure -> throw IllegalStateException("No favicon found - ${faviconParams.url}")
        }
    }

    private fun createDrawableResult(faviconResult: FaviconResult.Success): DrawableResult {
        val drawable: Drawable = BitmapDrawable(application.resources, faviconResult.icon)
        // Cached icons are reported to Coil as disk loads and fetched icons as network loads.
        val dataSource = when (faviconResult.iconSource) {
            FaviconResult.IconSource.CACHE -> DataSource.DISK
            FaviconResult.IconSource.NETWORK -> DataSource.NETWORK
        }

        return DrawableResult(
            drawable = drawable,
            isSampled = false,
            dataSource = dataSource
        )
    }

    class DataKeyer(private val faviconUtil: FaviconUtil) : Keyer<FaviconFetcherData> {
        override fun key(data: FaviconFetcherData, options: Options): String? {
            val id = if (data.faviconParams.url.isNotBlank()) {
                faviconUtil.getSecureIconId(data.faviconParams.url)
            } else {
                // With no key Coil has nothing to store the result under in its memory cache.
                return null
            }

            return id
        }
    }

    class FetcherFactory(private val application: Application) : Fetcher.Factory<FaviconFetcherData> {
        companion object {
            private const val MAX_CONCURRENT_OUTSTANDING_REQUESTS = 8
        }

        private val gate = Semaphore(MAX_CONCURRENT_OUTSTANDING_REQUESTS)

        override fun create(data: FaviconFetcherData, options: Options, imageLoader: ImageLoader): Fetcher? {
            // Returning null when no repository can be created makes Coil try another fetcher for
            // this data.
            val faviconRepository = FaviconRepository.create(application) ?: return null
            return KeeperFaviconFetcher(
                application = application,
                faviconRepository = faviconRepository,
                gate = gate,
                data = data,
            )
        }
    }
}
