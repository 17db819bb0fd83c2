/*
 * Turns records into breach-scan results from the data manager's resolved date and its risk and
 * ignored flags, then splits them into high-risk and other results.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.common.record.Record
import java.util.Date

class ScanResultsLoader(
    private val dataManagerUtil: BreachWatchDataManagerUtil
) {

    fun filterHighRisk(records: List<Record>) =
        toScanResults(records).filterIsInstance<ScanResult.HighRisk>()

    fun getNonHighRiskResults(records: List<Record>): List<ScanResult> {
        return toScanResults(records).asSequence()
            .filter { it !is ScanResult.HighRisk }
            .toList()
    }

    fun toScanResults(records: List<Record>): List<ScanResult> {
        // Records with no scan state are dropped.
        return records.mapNotNull { toScanResult(it) }
    }

    /**
     * Ignored takes priority over a resolved date, which takes priority over high risk; for
     * example, resolvedTime 0, not ignored and high risk gives HighRisk, and none of the three
     * gives null.
     */
    fun toScanResult(record: Record): ScanResult? {
        val resolvedTime = dataManagerUtil.getResolvedDate(record)
        val hasBreach = dataManagerUtil.isHighRisk(record)
        val isIgnored = dataManagerUtil.isIgnored(record)
        return when {
            isIgnored -> ScanResult.ResolvedIgnored(record, Date(resolvedTime))
            resolvedTime > 0 -> ScanResult.ResolvedChanged(record, Date(resolvedTime))
            hasBreach -> ScanResult.HighRisk(record)
            else -> null
        }
    }

}
