/*
 * Looks up a site's favicon by URL, serving it from a cache built with an encrypter from the
 * client key, and otherwise downloading it and storing the download in that cache. Coroutine
 * callers use getFavicon with FaviconParams to get a FaviconResult that records where the icon
 * came from, or the URL overload to get a nullable Bitmap. The blocking wrapper serves
 * non-coroutine code. Cancellation is checked before any download and again once retrieval ends.
 * The companion create builds the cache, downloader and utility, and returns null when no usable
 * client key exists.
 */
package com.peldenia.android_apps.keeper.favicon

import android.content.Context
import android.graphics.Bitmap
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.FaviconDownloadFailureRepository
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.JsoupFacade
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking

class FaviconRepository(
    private val faviconCache: FaviconCache,
    private val faviconDownloader: FaviconDownloader,
    private val faviconUtil: FaviconUtil
) {
    /**
     * Blocks the calling thread until the whole lookup finishes, which can include a network
     * download.
     */
    fun getFaviconBlocking(url: String): Bitmap? = runBlocking { getFavicon(url) }

    suspend fun getFavicon(url: String): Bitmap? {
        // Sets enforceDownloadRestrictions to false and turns Failure into null, so callers lose
        // the icon's source.
        return when (val favicon = getFavicon(FaviconParams(url, false))) {
            is FaviconResult.Success -> favicon.icon
            is FaviconResult.Failure -> null
        }
    }

    suspend fun getFavicon(faviconParams: FaviconParams): FaviconResult {
        val result = retrieveIcon(faviconParams)
        // If the coroutine was cancelled during retrieval, this throws instead of returning, even
        // when an icon was already fetched and cached.
        coroutineContext.ensureActive()
        return result
    }

    private suspend fun retrieveIcon(params: FaviconParams): FaviconResult {
        // The same derived id is the cache key and is also handed to the downloader, so cache
        // reads, writes and downloads all refer to one entry.
        val secureIconId = faviconUtil.getSecureIconId(params.url)
        val cachedIcon = faviconCache.checkCache(secureIconId)

        if (cachedIcon != null) return FaviconResult.Success(cachedIcon, FaviconResult.IconSource.CACHE)

        // A cache hit is returned even under cancellation; only the network step is skipped once
        // the coroutine is cancelled.
        coroutineContext.ensureActive()
        val downloadedIcon = faviconDownloader.downloadFavicon(params, secureIconId)

        return if (downloadedIcon != null) {
            // Only successful downloads are cached here, so a failed URL is tried again on the
            // next call.
            faviconCache.cacheIcon(secureIconId, downloadedIcon)
            FaviconResult.Success(downloadedIcon, FaviconResult.IconSource.NETWORK)
        } else {
            FaviconResult.Failure
        }
    }

    fun close() {
        // Closes the cache only; the downloader is not closed here.
        faviconCache.close()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): FaviconRepository? {
            val appContext = context.applicationContext
            val managerInstance = KeyManager.getInstance()
            // Without a client key no encrypter can be built, so no repository is returned.
            val clientKey = managerInstance.clientKey ?: return null
            try {
                return FaviconRepository(
                    faviconCache = FaviconCache(appContext, EncrypterFactory.getNonCachedDefaultEncrypter(clientKey)),
                    faviconDownloader = FaviconDownloader(
                        HttpClientUtil(appContext),
                        NetworkStatus(appContext),
                        JsoupFacade(appContext),
                        FaviconFailedDownloadHelper(FaviconDownloadFailureRepository(KeeperDatabase.INSTANCE!!.faviconDownloadFailureDao()))
                    ),
                    faviconUtil = FaviconUtil
                )
            } catch (_: InvalidKeyException) {
                // An InvalidKeyException raised while building the parts also yields null.
                return null
            }
        }
    }
}
