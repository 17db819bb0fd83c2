/*
 * Performs one remote link check against the Digital Asset Links API for a domain, permission,
 * package and certificate fingerprint, and hands the response body to the mapper. An unavailable
 * network, a request that throws or a null body each yield null instead.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.utils.GuavaUtil

class DigitalAssetLinkDataSource(private val httpClient: HttpClientUtil,
                                 private val responseMapper: DigitalAssetLinkDataResponseMapper,
                                 private val networkStatus: NetworkStatus) {

    companion object {
        /**
         * The fields parameter limits the response to linked, maxAge and errorCode, the only keys
         * the mapper reads.
         */
        private const val DIGITAL_ASSET_LINKS_URL = "https://digitalassetlinks.googleapis.com/v1/" +
                "assetlinks:check" +
                "?source.web.site=%s" +
                "&relation=delegate_permission/%s" +
                "&target.android_app.package_name=%s" +
                "&target.android_app.certificate.sha256_fingerprint=%s" +
                "&fields=linked,maxAge,errorCode"
    }

    fun fetchAssetLink(webDomain: String,
                       permission: DigitalAssetLinksRepository.Permission,
                       packageName: String,
                       fingerprint: String): DigitalAssetLinkResult? {
        // When offline, no request is made, and the repository treats null as unlinked and caches
        // nothing.
        if (!networkStatus.isNetworkAvailable) {
            return null
        }

        // The normalized domain is both sent and passed to the mapper, so the result carries the
        // domain form the repository stores and looks up.
        val domain = GuavaUtil.getDomainWithProtocol(webDomain)

        val urlFormatted = DIGITAL_ASSET_LINKS_URL.format(domain, permission.queryStringValue, packageName, fingerprint)

        var result: String? = null

        try {
            result = httpClient.get(urlFormatted)
        } catch (ex: Exception) {
            // a failed request is treated as no result
        }

        if (result == null) {
            return null
        }

        return responseMapper.parseResult(result, domain, packageName, fingerprint, permission)
    }
}
