/*
 * Asks the public Digital Asset Links API whether a web site grants a delegate_permission relation
 * to an Android app with a given SHA-256 certificate fingerprint. It then passes the response body
 * to the mapper. It returns null without any request when the device is offline. It also returns
 * null when the HTTP call throws or returns null.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinkResult
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import javax.inject.Inject

class DigitalAssetLinkDataSource @Inject constructor(
    private val httpClient: HttpClientUtil,
    private val responseMapper: DigitalAssetLinkDataResponseMapper,
    private val networkStatus: NetworkStatus,
) {

    companion object {
        private const val DIGITAL_ASSET_LINK_API_TEMPLATE =
            "https://digitalassetlinks.googleapis.com/v1/assetlinks:check?source.web.site=%s&relation=delegate_permission/%s&target.android_app.package_name=%s&target.android_app.certificate.sha256_fingerprint=%s&fields=linked,maxAge,errorCode"
    }

    fun checkDigitalAssetLinks(
        webDomain: String,
        permission: DigitalAssetLinksRepository.Permission,
        packageName: String,
        fingerprint: String
    ): DigitalAssetLinkResult? {

        if (!networkStatus.isOnline()) {
            return null
        }

        // The domain is normalized to include a protocol before it goes into the query. The same
        // normalized value, not the raw webDomain, is stored in the result.
        val domain = GuavaUtil.getDomainWithProtocol(webDomain)
        val permStr = permission.queryStringValue
        // The arguments fill the template in order: site, relation suffix, package name,
        // fingerprint.
        val apiUrl = DIGITAL_ASSET_LINK_API_TEMPLATE.format(
            domain,
            permStr,
            packageName,
            fingerprint
        )

        val response: String? = try {
            httpClient.get(apiUrl)
        } catch (e: Exception) {
            null
        }

        return if (response != null) {
            responseMapper.parseResult(
                assetLinkResultStr = response,
                domain = domain,
                packageName = packageName,
                fingerprint = fingerprint,
                permission = permission
            )
        } else {
            null
        }
    }
}
