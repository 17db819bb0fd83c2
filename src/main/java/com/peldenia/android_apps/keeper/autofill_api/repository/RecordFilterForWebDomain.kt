/*
 * Finds the records that match the web domain in the search criteria. A null or blank domain, or
 * one that fails SecurityUtils validation, yields an empty set. Otherwise the domain is reduced to
 * its canonical form, and the helper filters records against that single domain, passed both alone
 * and as a one-element set.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

import com.peldenia.android_apps.keeper.autofill_api.util.SecurityUtils
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import com.peldenia.android_apps.keeper.common.util.StringUtil

internal class RecordFilterForWebDomain(private val recordFilterHelper: RecordFilterHelper) {
    internal fun filterForWebDomain(
        searchCriteria: SearchCriteria,
        records: List<Record>
    ): Set<Record> =
        if (isWebDomainSearch(searchCriteria)) {
            val webDomain = checkNotNull(searchCriteria.webDomain)
            // Validity is checked before canonicalising, so an invalid domain never reaches
            // getCanonicalDomain.
            if (isValidWebbDomain(webDomain)) {
                val topLevelDomain = getTopLevelDomain(webDomain)
                recordFilterHelper.getFilteredRecords(
                    topLevelDomain,
                    setOf(topLevelDomain),
                    records
                ).toSet()
            } else {
                setOf()
            }
        } else {
            setOf()
        }

    private fun isWebDomainSearch(searchCriteria: SearchCriteria): Boolean =
        searchCriteria.webDomain != null && !searchCriteria.webDomain.isBlank()

    private fun isValidWebbDomain(webDomain: String) =
        StringUtil.notBlank(webDomain) && SecurityUtils.isValidWebDomain(webDomain)

    /**
     * When getCanonicalDomain returns null, the raw web domain is used unchanged, so filtering
     * still runs on what the client reported.
     */
    private fun getTopLevelDomain(webDomain: String): String =
        SecurityUtils.getCanonicalDomain(webDomain) ?: webDomain

    companion object {
        private val TAG = RecordFilterForWebDomain::class.java.simpleName
    }
}
