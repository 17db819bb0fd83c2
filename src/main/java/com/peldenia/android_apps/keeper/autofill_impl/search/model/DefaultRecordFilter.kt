/*
 * Filters records against a search string. It turns the string into search tokens using the locale
 * given at construction, then passes the tokens and records to the shared record filter utility.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.model

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import java.util.Locale

class DefaultRecordFilter(
    private val recordFilterUtil: RecordFilterUtil,
    private val locale: Locale
) : RecordFilter {
    override fun filterRecords(records: List<Record>, searchString: String): List<Record> {
        val tokens = TargetSearchTokens(searchString, locale)
        return recordFilterUtil.filterRecords(records, tokens)
    }
}
