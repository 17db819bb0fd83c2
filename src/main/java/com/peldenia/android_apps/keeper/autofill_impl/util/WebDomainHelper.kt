/*
 * Turns an authentication domain into a web domain for the credential fields. Only web
 * authentication domains give a non-empty result, built from the domain's text with the protocol
 * removed and reduced to its canonical domain.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.utils.GuavaUtil

class WebDomainHelper {

    companion object {
        @JvmStatic
        fun sanitizeUrl(url: String): String =
            GuavaUtil.getCanonicalDomain(GuavaUtil.removeProtocol(url)) ?: ""
    }

    fun getCredentialFieldsWebDomain(
        credentialFieldsAuthenticationDomain: AuthenticationDomain
    ): WebDomain =
        when {
            // NONE is matched first, so it always maps to WebDomain.EMPTY, whatever
            // isWebAuthDomain would report for it.
            credentialFieldsAuthenticationDomain == AuthenticationDomainHelper.NONE -> {
                WebDomain.EMPTY
            }
            credentialFieldsAuthenticationDomain.isWebAuthDomain() -> {
                WebDomain(sanitizeUrl(credentialFieldsAuthenticationDomain.toString()))
            }
            else -> {
                // Any other non-web domain also yields WebDomain.EMPTY.
                WebDomain.EMPTY
            }
        }
}
