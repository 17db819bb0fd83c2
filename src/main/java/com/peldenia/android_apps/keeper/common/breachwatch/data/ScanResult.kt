/*
 * Models a record's breach-scan outcome: still at high risk, or resolved by being ignored or
 * changed, with the resolution date.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.data

import com.peldenia.android_apps.keeper.common.record.Record
import java.util.Date

sealed class ScanResult(val record: Record) {
    class HighRisk(record: Record) : ScanResult(record = record)
    class ResolvedIgnored(record: Record, val date: Date) : ScanResult(record = record)
    class ResolvedChanged(record: Record, val date: Date) : ScanResult(record = record)
}
