package com.peldenia.android_apps.keeper.autofill_impl.util

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.utils.GuavaUtil

class AuthenticationDomainHelper(private val context: Context) {

    /**
     * Resolves an [AuthenticationDomain] for querying stored credentials based on the
     * domain of the client app and the web domains of the credential nodes to fill.
     *
     * @param classifiedViewNodesToFill the [ClassifiedViewNode]s to fill.
     * @param clientAppAuthenticationDomain the domain of the client app.
     * @return the resolved [AuthenticationDomain] for use when querying storage.
     */
    fun resolveDomain(
        classifiedViewNodesToFill: List<ClassifiedViewNode>,
        clientAppAuthenticationDomain: AuthenticationDomain
    ): AuthenticationDomain {
        // Precondition: a web domain here throws IllegalArgumentException. Web domains come only
        // from the credential nodes.
        require(clientAppAuthenticationDomain == AuthenticationDomain.NONE || clientAppAuthenticationDomain.isAndroidDomain()) {
            "clientAppAuthenticationDomain must be an android auth domain or NONE"
        }

        val distinctWebDomains = distinctWebDomainsOf(classifiedViewNodesToFill)
        // When no credential node carries a web domain, a browser's own package is not the site
        // being filled, so NONE is returned for browsers.
        if (distinctWebDomains.isEmpty()) {
            return if (isKnownBrowser(clientAppAuthenticationDomain)) {
                AuthenticationDomain.NONE
            } else {
                clientAppAuthenticationDomain
            }
        } else {
            // Returns one domain only when the credential nodes agree on a single web domain. See
            // domainFromWebDomains.
            return domainFromWebDomains(distinctWebDomains)
        }
    }

    /**
     * Returns NONE when no URL bar node is found or its web domain is blank.
     */
    fun resolveDomainFromUrlBar(
        allClassifiedViewNodes: List<ClassifiedViewNode>,
        clientAppAuthenticationDomain: AuthenticationDomain
    ): AuthenticationDomain {
        return findUrlBarNode(allClassifiedViewNodes, clientAppAuthenticationDomain)
            ?.let { urlBarClassifiedViewNode ->
                UrlBarClassifiedViewNode.getUrlBarWebDomain(urlBarClassifiedViewNode)?.let(::listOf)?.let(::domainFromWebDomains)
            } ?: AuthenticationDomain.NONE
    }

    private fun domainFromWebDomains(distinctWebDomains: List<WebDomain>): AuthenticationDomain {
        // Callers must filter first. An empty list throws IllegalArgumentException.
        require(distinctWebDomains.isNotEmpty()) { "distinctWebDomains must not be empty" }

        // Credential nodes from more than one site are ambiguous, so neither site is chosen.
        return if (distinctWebDomains.size > 1) {
            fallbackDomain
        } else {
            with(distinctWebDomains[0].webDomain) {
                if (isNullOrBlank()) {
                    // This returns from domainFromWebDomains itself, skipping the wrap below,
                    // because fallbackDomain is already an AuthenticationDomain.
                    return fallbackDomain
                } else {
                    // The single domain is normalized, parsed as a Uri and turned back into a
                    // string before wrapping.
                    GuavaUtil.getDomainWithProtocol(this).let(Uri::parse).toString()
                }
            }.let { AuthenticationDomain(it) }
        }
    }

    fun findUrlBarNode(
        classifiedViewNodes: List<ClassifiedViewNode>,
        clientAppAuthenticationDomain: AuthenticationDomain
    ): ClassifiedViewNode? {
        // Which ids count as a URL bar depends on the client app. See urlBarIdsFor.
        val urlBarIds = urlBarIdsFor(clientAppAuthenticationDomain)
        return classifiedViewNodes
            .find { classifiedViewNode ->
                classifiedViewNode.viewNode.let {
                    // The first node in list order with a matching id and a non-blank web domain
                    // wins.
                    urlBarIds.contains(it.idEntry) && !it.webDomain.isNullOrBlank()
                }
            }?.let { classifiedViewNode ->
                UrlBarClassifiedViewNode.requireUrlBarNode(classifiedViewNode)
            }
    }

    fun findUrlBarWebDomain(
        allClassifiedViewNodes: List<ClassifiedViewNode>,
        clientAppAuthenticationDomain: AuthenticationDomain
    ): WebDomain? {
        return findUrlBarNode(allClassifiedViewNodes, clientAppAuthenticationDomain)
            ?.let { UrlBarClassifiedViewNode.getUrlBarWebDomain(it) }
    }

    /**
     * Returns an ordered list of candidate [AuthenticationDomain]s that derives from
     * the credential nodes' and the client app's [AuthenticationDomain] to query storage with.
     *
     * The ordering represents the query precedence to observe storage with.
     *
     * When no matches are found with any of the returned [AuthenticationDomain]s, then there
     * simply is no data for the client app to fill with.
     *
     * Candidate resolving rules:
     *
     * - If the credential nodes' [AuthenticationDomain] is a web domain:
     *   - If the client app is a known web browser, use only the credential nodes' domain.
     *   - otherwise, use the client app [AuthenticationDomain] followed by the credential nodes' domain.
     * - otherwise, use the client app [AuthenticationDomain].
     *
     * [AuthenticationDomain.NONE] is never returned as a candidate.
     */
    fun candidateDomains(
        authenticationDomainForCredentialNodes: AuthenticationDomain,
        clientAppAuthDomain: AuthenticationDomain
    ): List<AuthenticationDomain> =
        when {
            // Example: a non-browser client app with a web credential domain gives [clientApp,
            // web]. If clientApp is NONE, the filter leaves [web].
            authenticationDomainForCredentialNodes.isWebDomain() -> {
                when {
                    isKnownBrowser(clientAppAuthDomain) -> listOf(authenticationDomainForCredentialNodes)
                    else -> listOf(clientAppAuthDomain, authenticationDomainForCredentialNodes)
                }
            }
            else -> listOf(clientAppAuthDomain)
        }.filter { authDomain ->
            authDomain != AuthenticationDomain.NONE
        }

    fun domainForComponent(componentName: ComponentName): AuthenticationDomain =
        if (componentName.packageName.isNullOrBlank() || componentName == EMPTY_COMPONENT_NAME) {
            AuthenticationDomain.NONE
        } else {
            componentName.packageName?.let(::lookupDomainForPackage)
                ?: AuthenticationDomain.NONE
        }

    private fun lookupDomainForPackage(packageName: String): AuthenticationDomain? =
        AuthenticationDomain.fromPackageName(context, packageName)

    /**
     * Unlike domainForComponent, this does no blank check before the lookup.
     */
    fun lookupDomainOrNone(packageName: String): AuthenticationDomain =
        AuthenticationDomain.fromPackageName(context, packageName)
            ?: AuthenticationDomain.NONE

    /**
     * Uses KnownBrowsers.allKnownBrowsers, a different set from knownBrowserDomains in urlBarIdsFor.
     */
    private fun isKnownBrowser(authenticationDomain: AuthenticationDomain): Boolean =
        authenticationDomain in KnownBrowsers.allKnownBrowsers

    private fun urlBarIdsFor(clientAppAuthenticationDomain: AuthenticationDomain): Set<String> {
        // Only the domains in knownBrowserDomains accept every id in allUrlBarIds. All other apps
        // match "url_bar" only.
        return if (clientAppAuthenticationDomain in knownBrowserDomains) {
            allUrlBarIds
        } else {
            urlBarIds
        }
    }

    /**
     * Nodes without a web domain are dropped, and duplicates are removed by equality, so two
     * fields on one site count as one domain.
     */
    private fun distinctWebDomainNodes(classifiedViewNodes: List<ClassifiedViewNode>): List<WebDomain> =
        classifiedViewNodes
            .asSequence()
            .filter { classifiedViewNode -> hasWebDomain(classifiedViewNode) }
            .map { classifiedViewNode ->
                getWebDomain2(classifiedViewNode)
            }.distinct().toList()

    private fun distinctWebDomainsOf(classifiedViewNodesToFill: List<ClassifiedViewNode>): List<WebDomain> {
        classifiedViewNodesToFill
            .run(::filterCredentialNodes)
            .run(::distinctWebDomainNodes)
            .let { distinctWebDomains ->
                return distinctWebDomains
            }
    }

    /**
     * Only credential-classified nodes decide the web domain. Other filled fields are ignored.
     */
    private fun filterCredentialNodes(classifiedViewNodesToFill: List<ClassifiedViewNode>): List<ClassifiedViewNode> {
        val credentialClassifications =
            ViewNodeClassificationMapper.getViewNodeClassifications(FillClassification.Credential).toSet()
        return classifiedViewNodesToFill.filter { classifiedViewNode ->
            classifiedViewNode.classification in credentialClassifications
        }
    }

    internal class UrlBarClassifiedViewNode {
        companion object {
            fun requireUrlBarNode(classifiedViewNode: ClassifiedViewNode): ClassifiedViewNode {
                // Throws IllegalArgumentException for other ids. Ids from urlBarIdsFor are always
                // in allUrlBarIds, so findUrlBarNode always passes.
                require(allUrlBarIds.contains(classifiedViewNode.viewNode.idEntry))
                return classifiedViewNode
            }

            fun getUrlBarWebDomain(classifiedViewNode: ClassifiedViewNode): WebDomain? {
                // A null or blank web domain yields null. The inner return exits
                // getUrlBarWebDomain directly.
                return classifiedViewNode.viewNode.webDomain?.let { webDomain ->
                    if (webDomain.isNotBlank()) {
                        WebDomain(webDomain)
                    } else {
                        return null
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used when the credential nodes name several web domains or a blank one.
         */
        val fallbackDomain = AuthenticationDomain("https://vault.example")

        private val urlBarIds = setOf(
            "url_bar"
        )

        /**
         * A superset of urlBarIds, so the check in requireUrlBarNode holds for either set.
         */
        private val allUrlBarIds = urlBarIds + setOf(
            "location_bar_edit_text"
        )

        // Browsers whose URL bar may use any of the ids in allUrlBarIds.
        private val knownBrowserDomains = setOf(KnownBrowsers.firefoxDomain(), KnownBrowsers.firefoxVariantDomain())

        /**
         * Nodes whose web domain is WebDomain.NONE are excluded before the distinct step.
         */
        private fun hasWebDomain(classifiedViewNode: ClassifiedViewNode): Boolean =
            classifiedViewNode.webDomain != WebDomain.EMPTY

        private fun getWebDomain2(classifiedViewNode: ClassifiedViewNode):
                WebDomain =
            classifiedViewNode.webDomain
    }
}
