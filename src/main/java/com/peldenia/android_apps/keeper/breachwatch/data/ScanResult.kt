/*
 * Sorts a record's breach-scan outcome into three kinds: high risk, resolved by a password change,
 * or resolved by ignoring. The two resolved kinds keep the date of resolution.
 */
package com.peldenia.android_apps.keeper.breachwatch.data

import com.peldenia.android_apps.keeper.common.record.Record
import java.util.Date

sealed class ScanResult(val record: Record) {

    /** The record's uid, the key of the result in lists and selections. */
    val uid: String get() = record.uid.orEmpty()

    class HighRisk(record: Record) : ScanResult(record)
    class ResolvedChanged(record: Record, val date: Date) : ScanResult(record)
    class ResolvedIgnored(record: Record, val date: Date) : ScanResult(record)

    /**
     * HighRisk stores no date, so it takes the else branch and gets a new current time on each
     * call.
     */
    fun resolvedDate() = when (this) {
        is ResolvedIgnored -> {
            date
        }
        is ResolvedChanged -> {
            date
        }
        else -> {
            Date()
        }
    }
}
