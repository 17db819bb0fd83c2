/*
 * Declares a single call that turns one record into a list of records.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record

interface RecordHistoryProvider {
    fun loadHistory(record: Record): List<Record>
}
