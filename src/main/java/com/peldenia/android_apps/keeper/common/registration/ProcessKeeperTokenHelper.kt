/*
 * Reads an encrypted token from a URI's "t" query parameter and fetches the matching server
 * response on the IO context. Separately, extractUrl pulls the first link out of an HTML string
 * and returns it as a decoded absolute URL.
 */
package com.peldenia.android_apps.keeper.common.registration

import android.net.Uri
import android.net.UrlQuerySanitizer
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

class ProcessKeeperTokenHelper(
    private val httpClientUtil: HttpClientUtil,
    private val contextProvider: CoroutineContextProvider,
    private val hostProviderFacade: HostProviderFacade
) {
    fun extractUrl(html: String?): String? {
        html?.let {
            // Only the first anchor is used. absUrl resolves href against the parsed document's
            // base, and URLDecoder then decodes it as UTF-8, so "%2F" becomes "/" and "+" becomes
            // a space.
            val element = Jsoup.parse(it).select("a").first()
            element?.absUrl("href")?.let { absUrl ->
                return URLDecoder.decode(absUrl, StandardCharsets.UTF_8.name())
            }
        }
        // Reached when html is null, when there is no anchor, or when absUrl yields nothing.
        return null
    }

    suspend fun processKeeperAppToken(processKeeperAppTokenUri: Uri): String? {
        val sanitizer = UrlQuerySanitizer(processKeeperAppTokenUri.toString())
        // A missing or blank "t" value returns null without any network request.
        return sanitizer.getValue("t")?.takeIf { it.isNotBlank() }?.let { encryptedToken ->
            val url = hostProviderFacade.hostProvider.keeperApp() + "process_token/" + encryptedToken
            withContext(contextProvider.io) {
                httpClientUtil.getString(url)
            }
        }
    }
}
