/*
 * Finds the web domain to use for an autofill request and keeps the answer in a map keyed by the
 * request. A web-auth request yields its own domain, with the protocol stripped and canonicalised,
 * but only for a known browser. Any other request yields the first domain the downloader returns
 * for its Android package. Both "found" and "not found" answers are cached. All lookups and cache
 * writes run under one lock on the map.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain

import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader
import com.peldenia.android_apps.keeper.utils.GuavaUtil

class RequestWebDomainHelper(
    private val domainDownloader: DomainDownloader,
) {
    /**
     * Wrapping the answer lets the map tell "looked up, nothing found" apart from "never looked
     * up". A plain nullable String value would not show that difference.
     */
    private sealed class WebDomainLookupResult {
        data class WebDomainFound(val webDomain: String) : WebDomainLookupResult()

        data object WebDomainNotFound : WebDomainLookupResult()
    }

    /**
     * Entries are only ever added and never removed, so the map grows by one for each distinct
     * request key resolved.
     */
    private val cache = mutableMapOf<RequestAuthenticationDomains, WebDomainLookupResult>()

    fun getClientWebDomain(requestAuthenticationDomains: RequestAuthenticationDomains): String? =
        synchronized(cache) {
            val cachedValue = cache[requestAuthenticationDomains]
            when (cachedValue) {
                is WebDomainLookupResult.WebDomainNotFound -> null
                is WebDomainLookupResult.WebDomainFound -> cachedValue.webDomain
                null -> {
                    // Not in cache, fetch it
                    val authenticationDomainForCredentialNodes = requestAuthenticationDomains.authenticationDomainForCredentialNodes

                    if (authenticationDomainForCredentialNodes.isWebAuthDomain) {
                        // When the client is not a known browser, or the domain is NONE, null is
                        // returned without caching. This case is therefore evaluated again on
                        // every call.
                        if (requestAuthenticationDomains.clientAppAuthDomain.isKnownBrowser() && authenticationDomainForCredentialNodes.isNotNone()) {
                            val clientWebDomainForCredentials = authenticationDomainForCredentialNodes.toString()
                            val clientWebDomainForCredentialsResult =
                                runCatching {
                                    GuavaUtil.getCanonicalDomain(GuavaUtil.removeProtocol(clientWebDomainForCredentials))
                                }.getOrNull()
                            cache(requestAuthenticationDomains, clientWebDomainForCredentialsResult)
                            clientWebDomainForCredentialsResult
                        } else {
                            null
                        }
                    } else {
                        val clientAppDomain = authenticationDomainForCredentialNodes.androidPackageName
                        // If the downloader returns an empty list, firstOrNull gives null. That
                        // null is cached as not found, like any other miss.
                        val domain = domainDownloader.getDomain(clientAppDomain).firstOrNull()
                        cache(requestAuthenticationDomains, domain)
                        domain
                    }
                }
            }
        }

    private fun cache(
        requestAuthenticationDomains: RequestAuthenticationDomains,
        webDomain: String?,
    ) {
        // A null result becomes WebDomainNotFound, so later calls for the same key return null
        // straight from the cache.
        cache[requestAuthenticationDomains] = when (webDomain) {
            null -> WebDomainLookupResult.WebDomainNotFound
            else -> WebDomainLookupResult.WebDomainFound(webDomain)
        }
    }

    private fun AuthenticationDomain.isKnownBrowser(): Boolean = KnownBrowsers.allKnownBrowsers.contains(this)

    private fun AuthenticationDomain.isNotNone(): Boolean = this != AuthenticationDomainHelper.NONE
}
