package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.keeperfill.SpecialCaseCollection
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import java.util.Collections

class RecordFilterHelper @JvmOverloads constructor(
    private val recordFilterUtil: RecordFilterUtil,
    @Suppress("unused") private val specialCaseCollection: SpecialCaseCollection = SpecialCaseCollection()
) {

    /**
     * Results from the domain list, then the single domain, then the special-case labels go into
     * one insertion-ordered set. Records seen twice appear once, based on their equals and
     * hashCode. The returned list is unmodifiable.
     */
    fun <T> getFilteredRecords(domain: String, domains: Set<String>, records: List<T>): List<T> {
        val unmodifiableRecords = Collections.unmodifiableList(records)
        val allFilteredRecords = mutableSetOf<T>() // Temporary storage for filtered items.
        // If domains is exactly {domain}, the per-domain search is skipped because the domain
        // search below covers it. An empty set falls through to searchAllDomains, which returns
        // nothing.
        if (!isSingleDomain(domain, domains)) { // Add all the records from each URL.
            val searchAllDomains = searchAllDomains(unmodifiableRecords, domains)
            allFilteredRecords.addAll(searchAllDomains)
        }

        // Add filter results for domain
        val targetTokens = TargetSearchTokens(domain)
        allFilteredRecords.addAll(filter(unmodifiableRecords, targetTokens))

        //match special child records with parent domain
        val childDomains = matchLabelRecords(domain, allRecords = unmodifiableRecords)
        allFilteredRecords.addAll(childDomains)

        return Collections.unmodifiableList(ArrayList(allFilteredRecords))
    }

    /** Only the Record items of records are searched; the matches keep their own type. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> filter(records: List<T>, tokens: TargetSearchTokens): List<T> =
        recordFilterUtil.filterRecords(records.filterIsInstance<Record>(), tokens) as List<T>

    fun isSingleDomain(domain: String, domains: Set<String>): Boolean {
        return (domains.size == 1 && domain == domains.elementAt(0))
    }

    /* This function takes a list of records and a string target and returns the records that match the target. */
    fun <T> searchRecords(
        records: List<T>,
        searchString: String
    ): List<T> {
        return filter(records, TargetSearchTokens(searchString))
    }

    /**
     * This searches through a list of strings and match them against the contents of the provided records.
     * @param inputRecords a list of objects to match the strings against
     * @param searchStrings a set of strings where the contents are used as a search against the provided inputRecords
     * @return a list of matching records where the first element in the list matches the first element in the set
     */
    fun <T> searchAllDomains(
        inputRecords: List<T>,
        searchStrings: Set<String>
    ): List<T> {
        // The result may hold the same record more than once when several strings match it. Order
        // follows the set's iteration order.
        if (searchStrings.isEmpty()) {
            return listOf()
        }
        val allMatchingRecords = mutableListOf<T>()
        for (searchString in searchStrings) {
            val matchingRecords = searchRecords(inputRecords, searchString)
            allMatchingRecords.addAll(matchingRecords)
        }
        return allMatchingRecords
    }


    /**
     * A blank label returns an empty list. Otherwise, for each special-case key equal to the label
     * ignoring case, records matching the key and each of its mapped values are collected once.
     */
    fun <T> matchLabelRecords(label: String, allRecords: List<T>): List<T> {
        if (label.isBlank()) {
            return emptyList()
        }

        val map = SpecialCaseCollection.getSpecialCases().groupBy({ it.keyword }, { it.searchValue })

        val target = label.lowercase()
        val filteredRecords = mutableSetOf<T>()

        for (currentKey in map.keys) {
            if(currentKey.compareTo(target, ignoreCase = true) == 0) {
                var records = filter(allRecords, TargetSearchTokens(currentKey))
                filteredRecords.addAll(records)
                map[currentKey]?.forEach { currentValue ->
                    records = filter(allRecords, TargetSearchTokens(currentValue))
                    filteredRecords.addAll(records)
                }
            }
        }

        return  ArrayList(filteredRecords)
    }
}
