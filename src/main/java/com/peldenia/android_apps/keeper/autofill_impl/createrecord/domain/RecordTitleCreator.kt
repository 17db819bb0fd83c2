/*
 * Picks a suggested title for a new record. When a known browser reported a web domain for the
 * credential fields, the title is that domain in canonical form; in every other case it is the
 * client app's label.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain

import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.utils.GuavaUtil

class RecordTitleCreator {

    fun getSuggestedRecordTitle(
        requestAuthenticationDomains: RequestAuthenticationDomains,
        clientAppLabel: String
    ): String {
        val authenticationDomainForCredentialNodes = requestAuthenticationDomains.authenticationDomainForCredentialNodes
        val clientAppAuthDomain = requestAuthenticationDomains.clientAppAuthDomain

        // All three checks must hold: the credential fields' domain is a web domain, the client
        // app's domain is in the known-browser set, and that web domain is not NONE. A login
        // inside a native app, for example, falls back to the label.
        if (authenticationDomainForCredentialNodes.isWebAuthDomain &&
            isRequestFromKnownWebBrowser(clientAppAuthDomain) &&
            isNotNone(authenticationDomainForCredentialNodes)) {

            val webAuthenticationDomainString = authenticationDomainForCredentialNodes.toString()
            return sanitizeUrl(webAuthenticationDomainString)
        }

        return clientAppLabel
    }

    /**
     * Strips the protocol, then canonicalizes the domain. If canonicalizing yields null, the title
     * becomes an empty string rather than the app label.
     */
    private fun sanitizeUrl(url: String): String =
        GuavaUtil.getCanonicalDomain(GuavaUtil.removeProtocol(url)) ?: ""

    private fun isRequestFromKnownWebBrowser(clientAppAuthenticationDomain: AuthenticationDomain?) =
        clientAppAuthenticationDomain in KnownBrowsers.allKnownBrowsers

    private fun isNotNone(authenticationDomain: AuthenticationDomain) =
        authenticationDomain != AuthenticationDomainHelper.NONE
}
