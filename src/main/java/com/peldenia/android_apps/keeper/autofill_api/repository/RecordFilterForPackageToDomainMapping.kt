/*
 * Finds the records that match the domains tied to a requesting app's package name. When the
 * criteria hold a non-blank package name, the downloader's domains for it lose any blank entries.
 * Each remaining domain then goes to the filter helper together with the full domain set. The
 * matches are merged into one set, so a record hit by two domains appears once. Otherwise the
 * result is empty.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import com.peldenia.android_apps.keeper.common.util.StringUtil

internal class RecordFilterForPackageToDomainMapping(
    private val recordFilterHelper: RecordFilterHelper,
    private val domainDownloader: DomainDownloader
) {

    internal fun filterForPackageToDomainMapping(
        searchCriteria: SearchCriteria,
        records: List<Record>
    ): Set<Record> =
        if (isPackageNameSearch(searchCriteria)) {
            // checkNotNull cannot throw here because isPackageNameSearch has already rejected a
            // null name.
            getDomainsForPackageName(checkNotNull(searchCriteria.packageName)).let {
                it.flatMap { domain ->
                    recordFilterHelper.getFilteredRecords(
                        domain,
                        it,
                        records
                    )
                }.toSet()
            }
        } else {
            setOf()
        }

    private fun isPackageNameSearch(searchCriteria: SearchCriteria): Boolean {
        return searchCriteria.packageName != null && !searchCriteria.packageName.isBlank()
    }

    private fun getDomainsForPackageName(packageName: String): Set<String> =
        domainDownloader.getDomain(packageName)
            .filter { StringUtil.notBlank(it) }
            .toSet()

}
