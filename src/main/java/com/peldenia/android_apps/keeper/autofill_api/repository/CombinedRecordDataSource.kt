package com.peldenia.android_apps.keeper.autofill_api.repository

import android.content.Context
import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * Data source that fetches records based on filtering criteria.
 *
 * This class interacts with a record DAO to retrieve and filter records from the data source.
 * It utilizes coroutines to run the filters concurrently and filtering helpers to apply specific
 * filters based on different search criteria.
 */
class CombinedRecordDataSource(
    private val recordDaoFacade: RecordDaoFacade,
    private val recordFilterHelper: RecordFilterHelper,
    private val domainDownloader: DomainDownloader,
    context: Context
) : CoroutineScope {

    /**
     * Only the application context is kept, so this long-lived source never holds on to an
     * Activity or Service. It is also the context each RecordFilterForPackageName receives.
     */
    private val context = context.applicationContext

    /**
     * Swallows any uncaught exception that reaches this scope's context. A handler is consulted
     * only for root launch-style coroutines. An async failure is rethrown at await instead.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            //empty
        }
    }

    /**
     * Parent of coroutines started directly in this scope. As a plain Job, one failing child
     * cancels it and its siblings.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Default + job + exceptionHandler

    /**
     * Searches for records based on the given search criteria.
     *
     * This method runs the filters concurrently, blocks until they finish and returns a set of
     * unique records that match the criteria. It combines the results from multiple filtering operations.
     *
     * @param searchCriteria The criteria to be used for filtering records.
     * @return A set of records that match the search criteria.
     */
    fun search(searchCriteria: SearchCriteria): Set<Record> = runBlocking {

        // Non-record searches return before the DAO is queried, so no records are loaded for them.
        if (!isRecordSearch(searchCriteria)) return@runBlocking emptySet()

        // Records are loaded once and shared by all three filters, so each filter matches against
        // the same list. Deleted records are already excluded here.
        val allRecords = recordDaoFacade.getRecordsWithoutDeletions()

        // With no records there is nothing to match, so none of the filters is started, including
        // the one that uses the domain downloader.
        if (allRecords.isEmpty()) return@runBlocking emptySet()

        // The three results are joined with set union, so a record found by several filters
        // appears once. Example: web domain {A, B}, package name {B} and mapping {} give {A, B}.
        val recordsMatchingWebDomain = async { filterForWebDomain(searchCriteria, allRecords) }
        val recordsMatchingPackageName = async { filterForPackageName(searchCriteria, allRecords) }
        // search blocks its caller until all three results are in. An exception from any filter is
        // rethrown by runBlocking to the caller of search.
        val recordsMatchingPackageToDomainMapping = async { filterForPackageToDomainMapping(searchCriteria, allRecords) }

        (recordsMatchingWebDomain.await() + recordsMatchingPackageName.await() + recordsMatchingPackageToDomainMapping.await())
    }

    /**
     * Filters records for a match against web domain.
     *
     * This method utilizes [RecordFilterForWebDomain] to perform web domain-based filtering.
     * It checks for matches against the provided web domain in the search criteria.
     *
     * @param searchCriteria The criteria used to specify which web domain to filter records by.
     * @param records The complete list of records to be filtered.
     * @return A set of records that match the specified web domain in the search criteria.
     */
    private fun filterForWebDomain(
        searchCriteria: SearchCriteria, records: List<Record>
    ) = RecordFilterForWebDomain(
        recordFilterHelper = recordFilterHelper
    ).filterForWebDomain(searchCriteria, records)


    /**
     * Filters records for a match against a package name.
     *
     * This method utilizes [RecordFilterForPackageName] to perform filtering
     * based on the package name. It checks if any records match the provided
     * package name as specified in the search criteria.
     *
     * @param searchCriteria The criteria used to specify which package name to filter records by.
     * @param records The complete list of records to be filtered.
     * @return A set of records that match the specified package name in the search criteria.
     */
    private fun filterForPackageName(
        searchCriteria: SearchCriteria, records: List<Record>
    ) = RecordFilterForPackageName(
        context = context
    ).filterForPackageName(searchCriteria, records)


    /**
     * Filters records for a match against a mapped URL.
     *
     * This method utilizes [RecordFilterForPackageToDomainMapping] to perform domain-based filtering
     * based on a mapped URL. It checks if any records match the provided URL as specified
     * in the search criteria.
     *
     * @param searchCriteria The criteria used to specify which URL to filter records by.
     * @param records The complete list of records to be filtered.
     * @return A set of records that match the specified URL in the search criteria.
     */
    private fun filterForPackageToDomainMapping(
        searchCriteria: SearchCriteria, records: List<Record>
    ) = RecordFilterForPackageToDomainMapping(
        recordFilterHelper = recordFilterHelper,
        domainDownloader = domainDownloader
    ).filterForPackageToDomainMapping(searchCriteria, records)


    /**
     * Companion object for logging purposes.
     *
     * Provides a tag for logging messages related to the [CombinedRecordDataSource] class.
     */
    companion object {
        private val TAG = CombinedRecordDataSource::class.java.simpleName
    }


    /**
     * Determines if the search criteria is for a record search.
     *
     * This method checks if the provided search criteria indicates that a record search
     * should be performed. It returns true if the search type is set to [SearchCriteria.SearchType.Record].
     *
     * @param searchCriteria The criteria used to specify the type of search to perform.
     * @return True if the search type is a record search; false otherwise.
     */
    private fun isRecordSearch(searchCriteria: SearchCriteria): Boolean =
        searchCriteria.searchType == SearchCriteria.SearchType.Record
}
