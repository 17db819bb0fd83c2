/*
 * Contract for narrowing a record list to the records that match a search string.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.model

import com.peldenia.android_apps.keeper.common.record.Record

interface RecordFilter {
    fun filterRecords(records: List<Record>, searchString: String): List<Record>
}
