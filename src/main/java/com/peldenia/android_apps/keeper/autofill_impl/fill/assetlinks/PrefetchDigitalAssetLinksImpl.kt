/*
 * Checks, for each web domain found in an autofill request, whether it is linked to the requesting
 * app, and returns nothing. The prefetch method first rejects UI-thread calls and requests from
 * known browsers. It then asks AuthenticationDomainHelper for the distinct web domains, choosing
 * the helper's ClientType from the compat-mode flag. Each domain is canonicalized and passed to
 * the repository together with the client package name and certificate fingerprint.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.assetlinks

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import com.peldenia.android_apps.keeper.utils.ValidateUtil

import java.util.Locale

class PrefetchDigitalAssetLinksImpl(
    private val digitalAssetLinksRepository: DigitalAssetLinksRepository,
    private val authenticationDomainHelper: AuthenticationDomainHelper,
    private val coreUtilsFacade: CoreUtilsFacade
) : PrefetchDigitalAssetLinks {
    /**
     * Asks the DigitalAssetLinks repository whether each non-blank web domain
     * found in the view nodes is linked to the client app. Requests from known
     * web browsers are skipped. Must not be called on the UI thread.
     */
    override suspend fun prefetch(
        classifiedViewNodes: List<ClassifiedViewNode>,
        clientAppAuthenticationDomain: AuthenticationDomain,
        autofillClientInfo: AutofillClientInfo
    )  {
        // require throws IllegalArgumentException when called on the UI thread, before any other
        // work is done.
        require(!coreUtilsFacade.isUiThread())

        // Browser requests are skipped entirely, so none of their web domains reach the
        // repository.
        if(isRequestFromKnownWebBrowser(clientAppAuthenticationDomain)) {
            return
        }

        val clientApplicationPackageName = autofillClientInfo.componentName.packageName
        // The package name and fingerprint stay the same for every domain queried below.
        val certificateFingerprint = autofillClientInfo.fingerprint

        val webDomains = getWebDomains(
            classifiedViewNodes,
            autofillClientInfo.compatModeApp
        )
        if (webDomains.isNotEmpty()) {
            // The sequence is lazy, so filtering, canonicalization and the repository call run one
            // domain at a time, and only when forEach pulls each element.
            webDomains
                .asSequence()
                .filter { !it.webDomain.isNullOrBlank() }
                .map { getCanonicalDomain(it.webDomain) ?: it.webDomain }
                .map {
                    digitalAssetLinksRepository.isWebDomainLinkedToApp(
                        it,
                        clientApplicationPackageName,
                        certificateFingerprint
                    )
                }
                .forEach { it }
        }
    }

    /**
     * When the stripped value fails ValidateUtil.isValidUrl, this returns the original input
     * rather than the stripped string. Only values that pass are handed to
     * GuavaUtil.getCanonicalDomain, whose null result the caller handles.
     */
    private fun getCanonicalDomain(webDomain: String): String? {
        val result = if (webDomain.lowercase(Locale.getDefault()).startsWith("http")) {
            GuavaUtil.removeProtocol(webDomain)
        } else {
            webDomain
        }
        return if (!ValidateUtil.isValidUrl(result)) webDomain else GuavaUtil.getCanonicalDomain(result)
    }

    private fun isRequestFromKnownWebBrowser(authenticationDomain: AuthenticationDomain): Boolean {
        return authenticationDomainHelper.isRequestFromKnownWebBrowser(
            authenticationDomain
        )
    }

    private fun getWebDomains(
        viewNodes: List<ClassifiedViewNode>,
        requestIsFromCompatModeApp: Boolean
    ): List<WebDomain> {
        // Compat-mode apps map to ClientType.CompatMode and all others to NonCompatMode;
        // de-duplication happens inside the helper.
        val type =
            if (requestIsFromCompatModeApp) AuthenticationDomainHelper.ClientType.CompatMode else AuthenticationDomainHelper.ClientType.NonCompatMode
        return authenticationDomainHelper.getDistinctWebDomains(viewNodes, type)
    }
}
