/*
 * Serves favicons cache-first, keyed by the FaviconUtil key of the URL. A cache hit is returned
 * tagged CACHE. Otherwise FaviconDownloader runs with that key as icon id, and a downloaded bitmap
 * is cached and tagged NETWORK. A failed download yields Failure and nothing is cached.
 */
package com.peldenia.android_apps.keeper.faviconapi

import android.graphics.Bitmap
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class FaviconRepository internal constructor(
    private val cache: FaviconCache,
    private val downloader: FaviconDownloader,
    private val util: FaviconUtil,
) {
    /**
     * The ensureActive after retrieval makes a cancelled caller get a CancellationException
     * instead of a result.
     */
    suspend fun getFavicon(faviconParams: FaviconParams): FaviconResult =
        retrieveIcon(faviconParams).also { currentCoroutineContext().ensureActive() }

    /**
     * Ignores the failure history and returns only the bitmap, or null on Failure.
     */
    suspend fun getFaviconByUrl(url: String): Bitmap? =
        getFavicon(FaviconParams(url = url, enforceDownloadRestrictions = false)).let {
            (it as? FaviconResult.Success)?.icon
        }

    private suspend fun retrieveIcon(params: FaviconParams): FaviconResult {
        val iconId = util.buildCacheKey(params.url)
        val cached = cache.getIcon(iconId)

        if (cached != null) return FaviconResult.Success(cached, FaviconResult.IconSource.CACHE)

        currentCoroutineContext().ensureActive()

        val downloaded = downloader.downloadFavicon(params, iconId)
        return if (downloaded != null) {
            cache.putIcon(iconId, downloaded)
            FaviconResult.Success(downloaded, FaviconResult.IconSource.NETWORK)
        } else FaviconResult.Failure
    }
}
