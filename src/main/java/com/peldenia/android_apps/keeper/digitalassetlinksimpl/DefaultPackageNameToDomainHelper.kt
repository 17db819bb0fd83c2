/*
 * Resolves the web hostnames tied to an Android package. It first reads the package's
 * asset-statement metadata, trying the include URL and then the web site, and extracts the host
 * from each. A host is accepted only if the repository confirms it is linked to the app for at
 * least one signing fingerprint. The first confirmed host is canonicalized and returned as a
 * one-element set. If no host is confirmed, the domain downloader's set is returned instead, and
 * both public lookups refuse to run on the UI thread.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl

import android.content.Context
import android.content.pm.PackageManager
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader
import com.peldenia.android_apps.keeper.digitalassetlinksapi.AssetStatementsMetaDataHelper
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import com.peldenia.android_apps.keeper.utils.SignatureUtil
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import java.net.URL
import javax.inject.Inject

class DefaultPackageNameToDomainHelper @Inject constructor(
    context: Context,
    private val domainDownloader: DomainDownloader,
    private val assetStatementsMetaDataHelper: AssetStatementsMetaDataHelper,
    private val digitalAssetLinksRepository: DigitalAssetLinksRepository,
    private val coreUtilsFacade: CoreUtilsFacade
) : PackageNameToDomainHelper {

    private val applicationContext = context.applicationContext

    override fun getHostnameForPackageName(packageName: String): Collection<String> {
        // Lookups may hit the network, so they must not run on the UI thread
        require(!coreUtilsFacade.isUiThread())
        // Collects the package's fingerprints through SignatureUtil, then defers to the
        // two-argument overload, which checks the thread again.
        return getHostnameForPackageName(packageName, SignatureUtil.getAllFingerprints(applicationContext, packageName))
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getHostnameForPackageName(packageName: String, fingerprints: List<String>): Collection<String> {
        require(!coreUtilsFacade.isUiThread())
        val hostname = getHostnameFromAssetStatements(packageName, fingerprints)

        // A null or blank result falls through to the downloader, so a package with no metadata,
        // or with unconfirmed hosts, still gets its domains from there.
        return if (!hostname.isNullOrBlank()) {
            setOf(hostname.sanitizeUrl())

        } else {
            getHostnameViaDomainDownloader(packageName)
        }
    }

    /**
     * A blank string is returned unchanged. A null canonical domain becomes an empty string, so
     * the set can hold an empty string. An exception keeps the original host.
     */
    private fun String.sanitizeUrl(): String {
        if (isBlank()) {
            return this
        }

        return try {
            GuavaUtil.getCanonicalDomain(this) ?: ""
        } catch (e: Exception) {
            this
        }
    }

    private fun getHostnameViaDomainDownloader(packageName: String): Set<String> {
        return domainDownloader.getDomain(packageName)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getHostnameFromAssetStatements(packageName: String, fingerprints: List<String>): String? {
        // A blank package name or an empty fingerprint list gives null before any metadata is
        // read, which sends the caller to the downloader.
        if (packageName.isBlank()) {
            return null
        }

        if (fingerprints.isEmpty()) {
            return null
        }

        val android_includeUrl: String? = assetStatementsMetaDataHelper.getAssetStatementsIncludeUrl(packageName)
        // The include URL is tried first. If it is invalid, has no host or is unconfirmed, the web
        // site is tried next.
        if (!android_includeUrl.isNullOrBlank() && ValidateUtil.isValidUrl(android_includeUrl)) {
            val webDomain = extractHostnameFromUrl(android_includeUrl)
            if (!webDomain.isNullOrBlank() && isAppLinkedToDomain(webDomain, packageName, fingerprints)) {
                return webDomain
            }
        }

        // The web site is not checked here; extractHostnameFromUrl validates it.
        val web_site: String? = assetStatementsMetaDataHelper.getAssetStatementsWebSite(packageName)
        if (!web_site.isNullOrBlank()) {
            val webDomain = extractHostnameFromUrl(web_site)
            if (!webDomain.isNullOrBlank() && isAppLinkedToDomain(webDomain, packageName, fingerprints)) {
                return webDomain
            }
        }

        return null
    }

    /**
     * any stops at the first fingerprint the repository confirms, so the remaining fingerprints
     * are not queried.
     */
    private fun isAppLinkedToDomain(domain: String, packageName: String, fingerprints: List<String>): Boolean {
        return fingerprints
            .any { fingerprint ->
                digitalAssetLinksRepository.isWebDomainLinkedToApp(
                    domain, packageName, fingerprint
                )
            }
    }

    /**
     * Returns null for an invalid or unparseable URL. URL.host can be an empty string, which the
     * callers filter out as blank.
     */
    private fun extractHostnameFromUrl(url: String): String? {
        if (!ValidateUtil.isValidUrl(url)) {
            return null
        }

        return try {
            URL(url).host
        } catch (e: Exception) {
            null
        }
    }
}
