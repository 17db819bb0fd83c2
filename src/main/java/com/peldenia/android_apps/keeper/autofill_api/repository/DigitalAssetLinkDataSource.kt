/*
 * Builds a query to the Google Digital Asset Links check API for one site, relation, package name
 * and certificate fingerprint. It fetches that query with the HTTP client and passes the body to
 * the response mapper. A missing response becomes NOT_FOUND.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

import com.peldenia.android_apps.keeper.autofill_api.util.SecurityUtils
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil

class DigitalAssetLinkDataSource(private val httpClient: HttpClientUtil, private val responseMapper: DigitalAssetLinkDataResponseMapper) {

    enum class Permission {
        GetLoginCreds,
        HandleAllUrls
    }

    /**
     * Gives each permission the relation suffix that goes after delegate_permission/ in the query.
     */
    private val assetLinkPermssionsMap = mapOf(Permission.GetLoginCreds to "common.get_login_creds", Permission.HandleAllUrls to "common.handle_all_urls")

    companion object {
        private const val TAG = "DigitalAssetLinkDataSource"
        // The placeholders are filled in order: site, relation suffix, package name, fingerprint.
        // The fields parameter limits the reply to linked, maxAge and errorCode.
        private const val DIGITAL_ASSET_LINK_API_TEMPLATE = "https://digitalassetlinks.googleapis.com/v1/assetlinks:check?source.web.site=%s&relation=delegate_permission/%s&target.android_app.package_name=%s&target.android_app.certificate.sha256_fingerprint=%s&fields=linked,maxAge,errorCode"
    }

    fun checkDigitalAssetLinks(webDomain: String, permission: Permission, packageName: String, fingerprint: String): DigitalAssetLinkResult {
        val domainWithProtocol: String = SecurityUtils.getDomainWithProtocol(webDomain)
        val assetLinkPermission = assetLinkPermssionsMap[permission]
        val assetLinkUrl = String.format(DIGITAL_ASSET_LINK_API_TEMPLATE, domainWithProtocol, assetLinkPermission, packageName, fingerprint)

        // A null body from the client is reported as NOT_FOUND and is not parsed.
        val response = httpClient.get(assetLinkUrl)
                ?: return DigitalAssetLinkResult.NOT_FOUND

        return responseMapper.parseResult(response, domainWithProtocol, packageName, fingerprint)
    }

}
