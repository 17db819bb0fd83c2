package com.peldenia.android_apps.keeper.autofill_api.fill.response.security

import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.utils.GuavaUtil

import javax.inject.Inject

class RecordAuthorizationCheckerImpl @Inject constructor(
    private val assetLinksRepository: DigitalAssetLinksRepository
) : RecordAuthorizationChecker {

    private lateinit var nonSharedDataHelper: NonSharedDataHelper

    companion object {
        private val AUTHORIZED = RecordAuthorizationResult(true)
        private val UNAUTHORIZED = RecordAuthorizationResult(false)
    }

    override fun checkRecordAuthorization(record: Record,
                                          requestAuthenticationDomains: RequestAuthenticationDomains,
                                          clientAppFingerprint: String): RecordAuthorizationResult {

        val authDomainForCredentialNodes: AuthenticationDomain = requestAuthenticationDomains.authenticationDomainForCredentialNodes
        val clientAppAuthDomain: AuthenticationDomain = requestAuthenticationDomains.clientAppAuthDomain

        // Rebuilt on every call so the private helpers below read this record's data.
        nonSharedDataHelper = NonSharedDataHelper(record.nonSharedData)

        // A record whose domain list is missing or empty is never authorized.
        if (!recordContainsAnyAuthenticationDomains()) {
            // for some reason, the record does not have any authentication domains.
            return UNAUTHORIZED
        }

        // A match on the requesting app's own domain authorizes before any web domain checks.
        if (nonSharedDataHelper.containsAuthenticationDomain(clientAppAuthDomain)) {
            // The record contains the app's authentication domain. Let's authorize!
            return AUTHORIZED
        }

        // Only a web credential domain gets further checks. Any other domain that failed the app
        // match ends unauthorized.
        if (authDomainForCredentialNodes.isWebAuthDomain) {
            // For a listed browser, the web domain being in the record is enough and no asset link
            // lookup is made.
            if (isRequestFromKnownWebBrowser(clientAppAuthDomain)) {
                // The user is using a known browser. Let's check to see if the record contains the
                // webAuthDomain.
                return if (recordContainsAuthenticationDomain(authDomainForCredentialNodes)) {
                    AUTHORIZED
                } else {
                    // didn't find web auth domain in record.
                    UNAUTHORIZED
                }
            }

            // At this point we have a non-known browser.
            // Check whether the record contains the webAuthDomain.
            // If it does, confirm the requestor website is linked to the app w/ the clientAppAuthDomain
            if (nonSharedDataHelper.containsAuthenticationDomain(authDomainForCredentialNodes)) {
                // The protocol is stripped before canonicalizing. If no canonical domain results,
                // the request is refused.
                val canonicalDomain = getCanonicalDomain(authDomainForCredentialNodes.toString())
                    ?: return UNAUTHORIZED

                // For an unlisted app, the website must be linked to the app's package name and
                // signing fingerprint through Digital Asset Links.
                return if (isWebDomainLinkedToClientApp(canonicalDomain, clientAppAuthDomain, clientAppFingerprint)) {
                    AUTHORIZED
                } else {
                    // The link between the clientAppAuthDomain (requesting app) and the webAuthDomain
                    // (requesting website) has not been established. We're telling autofill service
                    // not to allow auto-fill.
                    UNAUTHORIZED
                }
            }
        }

        // We didn't pass any of the checks. Let's explicitly tell autofill service we're unauthorized.
        return UNAUTHORIZED
    }

    private fun isRequestFromKnownWebBrowser(clientAppAuthDomain: AuthenticationDomain): Boolean {
        return KnownBrowsers.allKnownBrowsers.contains(clientAppAuthDomain)
    }

    private fun getCanonicalDomain(domain: String) = GuavaUtil.getCanonicalDomain(GuavaUtil.removeProtocol(domain))

    private fun isWebDomainLinkedToClientApp(webDomainThatRequestIsFrom: String, clientAppAuthDomain: AuthenticationDomain, clientAppFingerprint: String): Boolean {
        return assetLinksRepository.isWebDomainLinkedToApp(webDomainThatRequestIsFrom, clientAppAuthDomain.androidPackageName, clientAppFingerprint)

    }

    private fun recordContainsAuthenticationDomain(authenticationDomain: AuthenticationDomain): Boolean {
        return nonSharedDataHelper.containsAuthenticationDomain(authenticationDomain)
    }

    private fun recordContainsAnyAuthenticationDomains(): Boolean {
        // A null domain list counts as having no domains.
        return nonSharedDataHelper.getAuthenticationDomains()?.let { it.length() > 0 } ?: false
    }
}
