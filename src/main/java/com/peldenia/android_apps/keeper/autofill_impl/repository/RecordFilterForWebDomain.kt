/*
 * Finds records for the web domain that a fill request reports. The method returns an empty set
 * for a null, blank or GuavaUtil-rejected domain. Otherwise it reduces the domain to GuavaUtil's
 * canonical form and queries recordFilterHelper, using that single domain both as the search
 * domain and as the domain set.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import com.peldenia.android_apps.keeper.utils.StringUtil

class RecordFilterForWebDomain(private val recordFilterHelper: RecordFilterHelper,) {

    internal fun filterForWebDomain(searchCriteria: SearchCriteria, records: List<Record>): Set<Record> {
        if (isWebDomainSearch(searchCriteria).not()) return setOf()

        // Null was already rejected above, so this fallback only satisfies the type.
        val webDomain = searchCriteria.webDomain ?: ""
        if (isValidWebbDomain(webDomain).not()) {
            return setOf()
        }

        val topLevelDomain = webDomain.getTopLevelDomain()

        // The one-element set matches the (domain, domainSet) call shape used by the package-name
        // filter.
        return recordFilterHelper.getFilteredRecords(topLevelDomain, setOf(topLevelDomain), records).toSet()
    }

    private fun isWebDomainSearch(searchCriteria: SearchCriteria): Boolean {
        return (searchCriteria.webDomain.isNullOrBlank().not())
    }

    private fun isValidWebbDomain(webDomain: String): Boolean {
        return StringUtil.notBlank(webDomain) && GuavaUtil.isValidWebDomain(webDomain)
    }

    private fun String.getTopLevelDomain(): String {
        // When no canonical domain is found, the domain is used unchanged.
        return GuavaUtil.getCanonicalDomain(this) ?: this
    }

    companion object {
        private const val TAG = "RecordFilterForWebDomain"
    }
}
