/*
 * Fetches a site's favicon as a Bitmap for a page URL. It first tries the host's /favicon.ico,
 * then the href of a shortcut icon link in the page's HTML head, resolved against the page host.
 * downloadFavicon is the entry point: canDownload decides whether to try at all, and afterwards
 * FaviconFailedDownloadHelper clears or records the failure for the icon id. The other public
 * methods are single steps of that pipeline and return null on bad URIs or caught request errors.
 * Cancellation is checked between network steps.
 */
package com.peldenia.android_apps.keeper.faviconapi

import android.graphics.Bitmap
import android.util.Size
import android.webkit.URLUtil
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.HttpException
import com.peldenia.android_apps.keeper.httpapi.JsoupFacade
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import org.jsoup.nodes.Document

internal class FaviconDownloader(
    private val httpClient: HttpClientUtil,
    private val networkStatus: NetworkStatus,
    private val jsoupFacade: JsoupFacade,
    private val failedDownloadHelper: FaviconFailedDownloadHelper,
) {
    /**
     * Returns null without any network call when canDownload refuses. Otherwise a non-null result
     * deletes the icon's failure record, and a null one may add to it.
     */
    suspend fun downloadFavicon(
        params: FaviconParams,
        iconId: String,
    ): Bitmap? =
        if (!canDownload(params.url, params.enforceDownloadRestrictions, iconId)) null
        else retrieveFavicon(params.url).also {
            if (it != null) failedDownloadHelper.clearFailure(iconId)
            else {
                // Throws if the coroutine was cancelled, so a download cut short by cancellation
                // is not stored as a failure.
                currentCoroutineContext().ensureActive()
                failedDownloadHelper.recordFailureIfAllowed(params.url, iconId)
            }
        }

    /**
     * A URI with no host, such as URI("example.com"), which parses as a bare path, yields null
     * before any request is made.
     */
    fun downloadFaviconFromHost(faviconUri: URI): Bitmap? =
        faviconUri.host?.takeIf { it.isNotBlank() }
            ?.let { buildFaviconUri(it)?.toString() }
            ?.takeIf { it.isNotBlank() }
            ?.let { downloadBitmap(it) }

    /**
     * Only HttpException is turned into null. The 5000 ms limit is set only as the connection
     * timeout, and iconSize is handed to getBitmap.
     */
    fun downloadBitmap(url: String): Bitmap? =
        try {
            val options =
                HttpClientUtil.Options.Builder()
                    .setConnectionTimeout(DEFAULT_TIMEOUT_MILLISECONDS)
                    .build()
            httpClient.getBitmap(url, options, iconSize)
        } catch (_: HttpException) {
            null
        }

    suspend fun resolveAndDownload(faviconUri: URI): Bitmap? =
        resolveIconUri(faviconUri)?.toString()
            ?.takeIf { it.isNotBlank() }
            ?.also { currentCoroutineContext().ensureActive() }
            ?.let { downloadBitmap(it) }

    fun buildFaviconUri(host: String): URI? =
        try {
            URI("$HTTPS$host$FAVICON_SUFFIX")
        } catch (_: URISyntaxException) {
            null
        }

    fun fetchDocument(url: URI): Document? =
        try {
            jsoupFacade.fetchDocument(url.toString())
        } catch (_: IOException) {
            null
        } catch (_: IllegalArgumentException) {
            null
        }

    /**
     * Jsoup's attr gives the href of the first matching link, or an empty string when none
     * matches, so the result is null only for a null document. The selector matches rel exactly
     * "shortcut icon".
     */
    fun findIconHref(document: Document?): String? =
        document?.head()?.select(SELECT_SHORTCUT_ICON_QUERY)?.attr("href")

    fun resolveIconUri(url: URI): URI? {
        val iconHref = findIconHref(fetchDocument(url)) ?: return null

        return if (iconHref.isBlank()) null
        else
            try {
                when {
                    URLUtil.isValidUrl(iconHref) -> URI(iconHref)
                    // Protocol-relative reference
                    iconHref.startsWith("//") ->
                        URI(iconHref).let { URI("$HTTPS${it.host}${it.path}") }
                    else -> URI("$HTTPS${url.host}${if (iconHref.startsWith("/")) iconHref else "/$iconHref"}")
                }
            } catch (_: URISyntaxException) {
                null
            }
    }

    private suspend fun retrieveFavicon(url: String): Bitmap? {
        // A malformed url gives null here.
        val uri = try {
            URI(url)
        } catch (_: URISyntaxException) {
            return null
        }

        // Cancellation is checked before each of the two network attempts, so a cancelled job
        // starts no further request.
        currentCoroutineContext().ensureActive()

        val fromHost = downloadFaviconFromHost(uri)

        // The page is fetched and parsed only when the host's /favicon.ico gives no bitmap.
        if (fromHost != null) return fromHost

        currentCoroutineContext().ensureActive()

        return resolveAndDownload(uri)
    }

    /**
     * Always false without network. With restrictions off, the failure history is ignored.
     */
    private fun canDownload(url: String, enforceDownloadRestrictions: Boolean, iconId: String): Boolean =
        if (!networkStatus.isNetworkAvailable()) false
        else !enforceDownloadRestrictions || !failedDownloadHelper.shouldSkipDownload(url, iconId)

    companion object {
        val iconSize: Size = Size(200, 200)
        private const val HTTPS: String = "https://"
        private const val DEFAULT_TIMEOUT_MILLISECONDS: Long = 5000L
        private const val FAVICON_SUFFIX: String = "/favicon.ico"
        private const val SELECT_SHORTCUT_ICON_QUERY: String = "link[rel=\"shortcut icon\"]"
    }
}
