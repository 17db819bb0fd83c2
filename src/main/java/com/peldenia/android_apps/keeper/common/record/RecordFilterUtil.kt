/*
 * Filters records against search tokens through a RecordSearchDelegate and returns the kept
 * records sorted by title ascending. The companion sort maps each OrderBy value to a comparator
 * and can be used without an instance. filterRecords always passes true to searchRecords, so
 * matching from there goes through basicContainsSearchString.
 */
package com.peldenia.android_apps.keeper.common.record

import android.content.Context
import com.peldenia.android_apps.keeper.common.PasswordStrengthComparator
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

class RecordFilterUtil(private val searchDelegate: RecordSearchDelegate) {

    /**
     * Builds the search delegate from the context through RecordSearchDelegate.newInstance.
     */
    constructor(context: Context) : this(RecordSearchDelegate.newInstance(context))

    companion object {
        // Returns a new sorted list for the five listed orders, and returns the same input list
        // unsorted for any other OrderBy value.
        fun sortRecords(records: List<Record>, orderBy: Record.OrderBy): List<Record> {
            return when (orderBy) {
                Record.OrderBy.TITLE_ASC -> records.sortedWith(RecordTitleComparator())
                Record.OrderBy.TITLE_DESC -> records.sortedWith(RecordTitleDescComparator())
                Record.OrderBy.DATE_ASC -> records.sortedWith(RecordDateComparator())
                Record.OrderBy.DATE_DESC -> records.sortedWith(RecordDateDescComparator())
                Record.OrderBy.PASSWORD_STRENGTH -> records.sortedWith(PasswordStrengthComparator())
                else -> records
            }
        }
    }

    fun filterRecords(records: List<Record>?, searchString: TargetSearchTokens): List<Record> {
        return searchRecords(records, searchString, true)
    }

    /**
     * Null or empty input gives a new empty list without sorting, and empty tokens keep every
     * record, so the result is then the whole input sorted by title.
     */
    private fun searchRecords(records: List<Record>?, searchString: TargetSearchTokens, isFastFillSearch: Boolean): List<Record> {
        val filteredRecords = ArrayList<Record>()
        if (!records.isNullOrEmpty()) {
            for (record in records) {
                if (!searchString.isEmpty()) {
                    val recordMatchesSearch = if (isFastFillSearch) {
                        searchDelegate.basicContainsSearchString(record, searchString)
                    } else {
                        searchDelegate.containsSearchString(record, searchString, true, null)
                    }

                    if (recordMatchesSearch) {
                        filteredRecords.add(record)
                    }
                } else {
                    // since we're not filtering, add the item anyway
                    filteredRecords.add(record)
                }
            }

            // Output order never follows input order here, since results are always re-sorted by
            // title ascending.
            return sortRecords(filteredRecords, Record.OrderBy.TITLE_ASC)
        }

        return filteredRecords
    }
}
