/*
 * Contract for loading the full list of records that autofill search works on.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.model

import com.peldenia.android_apps.keeper.common.record.Record

interface RecordRepository {
    fun getAllRecord(): List<Record>
}
