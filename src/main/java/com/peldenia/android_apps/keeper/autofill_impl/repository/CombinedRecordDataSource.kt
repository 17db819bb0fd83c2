/*
 * Finds the stored records that match an autofill request. It loads every record without deletions
 * on the IO context, then runs three filters in parallel over that same list: by web domain, by
 * package name and by a package-to-domain mapping. Each filter receives the full list and the
 * criteria, and the results are merged into one set. Criteria whose search type is not Record
 * return an empty set without reading the store.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class CombinedRecordDataSource(
    private val recordDaoFacade: RecordDaoFacade,
    private val contextProvider: CoroutineContextProvider,
    private val recordFilterForWebDomain: RecordFilterForWebDomain,
    private val recordFilterForPackageName: RecordFilterForPackageName,
    private val recordFilterForPackageToDomainMapping: RecordFilterForPackageToDomainMapping
) {

    suspend fun search(
        searchCriteria: SearchCriteria
    ): Set<Record> {
        return if (isRecordSearch(searchCriteria)) {
            // The read runs on the IO context, and the resulting list is then handed unchanged to
            // all three filters.
            val records = withContext(contextProvider.io) {
                recordDaoFacade.getRecordsWithoutDeletions()
            }
            // An empty store returns at once instead of launching three filter jobs that have
            // nothing to match.
            if (records.isEmpty()) {
                emptySet()
            } else {
                // coroutineScope waits for all three async jobs, and if one throws, the others are
                // cancelled and the exception leaves search. The sets are joined with plus, so a
                // record matched by several filters appears only once.
                coroutineScope {
                    val filterForWebDomainAsync = async(contextProvider.io) {
                        filterForWebDomain(
                            searchCriteria,
                            records
                        )
                    }
                    val filterForPackageNameAsync = async(contextProvider.io) {
                        filterForPackageName(
                            searchCriteria,
                            records
                        )
                    }
                    val filterForPackageToDomainMappingAsync = async(contextProvider.io) {
                        filterForPackageToDomainMapping(
                            searchCriteria,
                            records
                        )
                    }
                    // after the parallel processes have finished, assemble the final result by combining the sets
                    filterForWebDomainAsync.await() +
                        filterForPackageNameAsync.await() +
                        filterForPackageToDomainMappingAsync.await()
                }
            }
        } else {
            emptySet()
        }
    }

    private fun filterForWebDomain(
        searchCriteria: SearchCriteria,
        records: List<Record>
    ) = recordFilterForWebDomain.filterForWebDomain(searchCriteria, records)

    private fun filterForPackageName(
        searchCriteria: SearchCriteria,
        records: List<Record>
    ) = recordFilterForPackageName.filterForPackageName(searchCriteria, records)

    private fun filterForPackageToDomainMapping(
        searchCriteria: SearchCriteria,
        records: List<Record>
    ) = recordFilterForPackageToDomainMapping.filterForPackageToDomainMapping(searchCriteria, records)

    /**
     * Only SearchType.Record enables a search; any other value makes search return an empty set.
     */
    private fun isRecordSearch(searchCriteria: SearchCriteria) = searchCriteria.searchType == SearchCriteria.SearchType.Record

    companion object  {
        private const val TAG = "CombinedRecordDataSource"
    }
}
