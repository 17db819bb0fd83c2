package com.peldenia.android_apps.keeper.favicon

import android.graphics.Bitmap
import android.util.Size
import android.webkit.URLUtil

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.http.HttpException
import com.peldenia.android_apps.keeper.httpapi.JsoupFacade
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

import org.jsoup.nodes.Document

/**
 * Tries /favicon.ico at the host root first, then the shortcut-icon link in the page head.
 */
class FaviconDownloader(
    private val httpClient: HttpClientUtil,
    private val networkStatus: NetworkStatus,
    private val jsoupFacade: JsoupFacade,
    private val iconFailedDownloadHelper: FaviconFailedDownloadHelper,
) {
    /**
     * Downloads a favicon for the given record/domain, checking if too many favicon download failures have occurred to prevent too many requests.
     *
     * @return a Bitmap favicon or null if one was not able to be retrieved
     *         due to network restrictions or download restrictions
     */
    suspend fun downloadFavicon(params: FaviconParams, iconId: String): Bitmap? {
        val faviconUrl = params.url

        if (!shouldDownloadIcon(faviconUrl, params.enforceDownloadRestrictions, iconId)) {
            return null
        }

        val url = retrieveFavicon(faviconUrl)
        return if (url != null) {
            // Any success deletes the failure record, which lifts the failure limit and the
            // cooldown.
            iconFailedDownloadHelper.resetDownloadFailures(iconId)
            url
        } else {
            // If the caller was cancelled, this throws, so a cancellation is not recorded as a
            // failed download.
            coroutineContext.ensureActive()
            iconFailedDownloadHelper.handleFailedDownload(faviconUrl, iconId)
            null
        }
    }

    /**
     * Checks to ensure we're online and not too many icon downloads have failed
     * recently to trigger cooldown
     */
    private fun shouldDownloadIcon(faviconUrl: String, enforceNetworkDownloadRestrictions: Boolean, iconId: String): Boolean {
        // Being offline always blocks a download; the failure limit and cooldown apply only when
        // restrictions are enforced.
        if (!networkStatus.isOnline) {
            return false
        }
        return !enforceNetworkDownloadRestrictions ||
                !iconFailedDownloadHelper.isDownloadRestricted(faviconUrl, iconId)
    }

    /**
     * Downloads the first favicon found for a given the uri. First tries to find the base URL and
     * checks for the favicon at the standard location. If that fails, it accesses the site's
     * HTML source to locate it based on rel tags.
     * @return The first found favicon, otherwise null.
     */
    private suspend fun retrieveFavicon(faviconUrl: String): Bitmap? {
        // A malformed URL gives null here.
        val faviconUri = try {
            URI(faviconUrl)
        } catch (e: URISyntaxException) {
            return null
        }

        // Each check stops a cancelled caller before another network request starts.
        coroutineContext.ensureActive()
        val favicon = fetchBasicFavicon(faviconUri)
        if (favicon != null) {
            return favicon
        }
        coroutineContext.ensureActive()

        return fetchScrapedFavicon(faviconUri)
    }

    /**
     * Retrieve base favicon for a domain
     * @return A Bitmap favicon, or null if not found.
     */
    private fun fetchBasicFavicon(faviconUri: URI): Bitmap? {
        val host = faviconUri.host
        if (host.isNullOrBlank()) {
            return null
        }
        val faviconUrl = getBasicHttpsFaviconUri(host)?.toString()
        if (faviconUrl.isNullOrBlank()) {
            return null
        }
        return fetchFavicon(faviconUrl)
    }

    /**
     * Retrieve favicon from a site's source HTML
     * @return A Bitmap favicon, or null if not found.
     */
    private suspend fun fetchScrapedFavicon(faviconUri: URI): Bitmap? {
        val faviconUrl = getScrapedFaviconUri(faviconUri)?.toString()
        if (faviconUrl.isNullOrBlank()) {
            return null
        }
        coroutineContext.ensureActive()
        return fetchFavicon(faviconUrl)
    }

    private fun fetchFavicon(faviconUrl: String): Bitmap? {
        return try {
            val httpOptions = HttpClientUtil.Options.Builder()
                .connectionTimeout(FAVICON_HTTP_CONNECT_TIMEOUT_MILLIS)
                .build()
            // Uses a 5 second connect timeout and a 200x200 size bound; any HttpException counts
            // as no icon.
            httpClient.downloadBitmap(faviconUrl, httpOptions, MAX_FAVICON_SIZE_PX)
        } catch (e: HttpException) {
            null
        }
    }

    private fun getBasicHttpsFaviconUri(hostDomain: String): URI? {
        return try {
            URI("${HTTPS_URL_PREFIX}${hostDomain}/favicon.ico")
        } catch (e: URISyntaxException) {
            null
        }
    }

    private fun getScrapedFaviconUri(url: URI): URI? {
        val doc = getDocument(url) ?: return null
        val faviconPath = getScrapedFaviconPath(doc)
        if (faviconPath.isNullOrBlank()) {
            return null
        }
        return try {
            if (URLUtil.isValidUrl(faviconPath)) {
                URI(faviconPath)
            } else if (faviconPath.startsWith("//")){
                val faviconUri = URI(faviconPath)
                val domain = faviconUri.host
                URI("${HTTPS_URL_PREFIX}$domain${faviconUri.path}")
            } else {
                URI("${HTTPS_URL_PREFIX}${url.host}${if (faviconPath.startsWith("/")) faviconPath else "/$faviconPath"}")
            }
        } catch (e: URISyntaxException){
            null
        }
    }

    /**
     * A network error or a rejected URL gives null instead of an exception.
     */
    private fun getDocument(url: URI): Document? {
        return try {
            jsoupFacade.fetchDocument(url.toString())
        } catch (ioException: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    private fun getScrapedFaviconPath(document: Document): String? {
        // Only rel exactly "shortcut icon" matches. attr gives the href of the first matching tag
        // that has one, or "" if none does, and the caller treats "" as not found.
        val iconLinkTags = document.head()?.select("link[rel=\"shortcut icon\"]")
        return iconLinkTags?.attr("href")
    }

    companion object {
        private const val FAVICON_HTTP_CONNECT_TIMEOUT_MILLIS = 5_000L
        private val MAX_FAVICON_SIZE_PX = Size(200, 200)
        private const val HTTPS_URL_PREFIX = "https://"
    }
}
