/*
 * Turns a classified fill request into SearchCriteria. The package name comes from the client's
 * component unless the request is from a known browser. A web domain is considered only for
 * browsers, compat-mode apps, or requests whose nodes yield web domains. It is kept only when
 * exactly one distinct domain is found. Payment card, address and phone number classifications
 * give a Profile search, and everything else gives a Record search.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest

class SearchCriteriaBuilder(private val authenticationDomainHelper: AuthenticationDomainHelper) {
    fun buildSearchCriteria(
        classifiedFillRequest: ClassifiedFillRequest,
        requestIsFromKnownBrowser: Boolean,
        requestIsFromCompatModeApp: Boolean
    ): SearchCriteria {
        // Known-browser requests get no package name, so their criteria depend on the web domain
        // alone.
        val isPackageNameSearch: Boolean = requestIsFromKnownBrowser.not()
        // isWebRequest lists domains without a client type, while getWebDomains passes one, so the
        // domains may be gathered twice.
        val webDomain: WebDomain? = if ((requestIsFromKnownBrowser || isWebRequest(classifiedFillRequest) || requestIsFromCompatModeApp)) {
            val webDomains = getWebDomains(classifiedFillRequest.classifiedViewNodes, requestIsFromCompatModeApp)
            // This is true only when the size is exactly 1. Two domains, for example a.com and
            // b.com, give null, as does an empty list.
            if (webDomains.isNotEmpty() && webDomains.size <= 1) webDomains[0] else null
            // if there are multiple web domains, we don't search by domain
        } else {
            null
        }
        // A non-browser app with one web domain gets both a package name and a domain, so both
        // filters can apply.
        val packageName: String? = if (isPackageNameSearch) classifiedFillRequest.requestClassificationToFill.autofillClientInfo.componentName.packageName else null

        return SearchCriteria(
            searchType = if (isProfileRequest(classifiedFillRequest)) SearchCriteria.SearchType.Profile else SearchCriteria.SearchType.Record,
            packageName = packageName,
            webDomain = webDomain?.webDomain
        )
    }

    private fun getWebDomains(classifiedViewNodes: List<ClassifiedViewNode>, requestIsFromCompatModeApp: Boolean): List<WebDomain> {
        // The compat-mode flag selects the client type that getDistinctWebDomains applies.
        val clientType = if (requestIsFromCompatModeApp) {
            AuthenticationDomainHelper.ClientType.CompatMode
        } else {
            AuthenticationDomainHelper.ClientType.NonCompatMode
        }
        return authenticationDomainHelper.getDistinctWebDomains(classifiedViewNodes, clientType)
    }

    private fun isWebRequest(classifiedFillRequest: ClassifiedFillRequest): Boolean {
        return authenticationDomainHelper.getDistinctWebDomains(classifiedFillRequest.classifiedViewNodes).isNotEmpty()
    }

    private fun isProfileRequest(classifiedFillRequest: ClassifiedFillRequest): Boolean {
        val fillClassification = classifiedFillRequest.requestClassificationToFill.fillClassification
        return fillClassification == FillClassification.PaymentCard
                || fillClassification == FillClassification.Address
                || fillClassification == FillClassification.PhoneNumber
    }

    companion object {
        private const val TAG = "SearchCriteriaBuilder"
    }
}
