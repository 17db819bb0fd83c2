/*
 * Finds the records linked to the requesting app's package through the web domains that package
 * maps to. The method returns an empty set unless the criteria carry a non-blank package name.
 * Otherwise it gets the package's non-blank hostnames from packageNameToDomainHelper. For each
 * hostname it asks recordFilterHelper for matches, passing the full hostname set as well, and
 * merges the results.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper

class RecordFilterForPackageToDomainMapping(
    private val recordFilterHelper: RecordFilterHelper,
    private val packageNameToDomainHelper: PackageNameToDomainHelper
) {

    internal fun filterForPackageToDomainMapping(searchCriteria: SearchCriteria, records: List<Record>): Set<Record> {
        if (isPackageNameSearch(searchCriteria).not()) {
            return setOf()
        }

        val webDomains: Set<String> = getDomainsForPackageName(searchCriteria.packageName!!) // we know its not null from isPackageNameSearch
        // If no hostnames map, the loop never runs and the result is empty. If record R matches
        // two hostnames, it is added twice to the list, and toSet keeps one copy.
        return mutableListOf<Record>().also { recordSubset ->
            webDomains.forEach { webDomain ->
                recordSubset.addAll(recordFilterHelper.getFilteredRecords(webDomain, webDomains, records))
            }
        }.toSet()
    }

    private fun isPackageNameSearch(searchCriteria: SearchCriteria): Boolean {
        return searchCriteria.packageName.isNullOrBlank().not()
    }

    private fun getDomainsForPackageName(packageName: String): Set<String> {
        // Blank hostnames are dropped, and duplicate hostnames collapse into one set entry.
        return packageNameToDomainHelper.getHostnameForPackageName(packageName).filter { it.isNotBlank() }.toSet()
    }

}
