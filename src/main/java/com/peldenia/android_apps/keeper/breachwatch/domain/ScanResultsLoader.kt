/*
 * Turns records into scan results by asking BreachWatchDataManagerUtil for each record's ignored
 * state, resolved date and risk. getScanResult classifies one record. getAllScanResults maps a
 * list and drops records that fit no kind. The at-risk and resolved lists filter that full list by
 * kind, so each of them runs the classification again.
 */
package com.peldenia.android_apps.keeper.breachwatch.domain

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.record.Record
import java.util.Date

class ScanResultsLoader(private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil) {

    fun getAtRiskScanResults(records: List<Record>): List<ScanResult> {

        val scanHighRiskResults = getAllScanResults(records).filterIsInstance<ScanResult.HighRisk>()
        return scanHighRiskResults

    }

    fun getResolvedScanResults(records: List<Record>): List<ScanResult> {

        return getAllScanResults(records).asSequence().filter { it !is ScanResult.HighRisk }.toList()
    }

    fun getAllScanResults(records: List<Record>): List<ScanResult> {
        val scanResults = mutableListOf<ScanResult>()
        records.forEach { record -> getScanResult(record)?.let { scanResults.add(it) } }
        return scanResults
    }

    fun getScanResult(record: Record): ScanResult? {
        var scanResult: ScanResult? = null
        val resolvedDate = breachWatchDataManagerUtil.getResolvedDate(record)
        val isHighRisk = breachWatchDataManagerUtil.isHighRisk(record)
        // The order of the branches settles overlaps. Ignored wins over a resolved date, which
        // wins over high risk. For example, a high-risk record with resolved date 5000 becomes
        // ResolvedChanged, and a record that matches no branch gives null.
        when {
            // An ignored record with a resolved date of 0 gets Date(0), the epoch.
            breachWatchDataManagerUtil.isIgnored(record) -> scanResult = ScanResult.ResolvedIgnored(record, Date(resolvedDate))
            resolvedDate > 0 -> scanResult = ScanResult.ResolvedChanged(record, Date(resolvedDate))
            isHighRisk -> scanResult = ScanResult.HighRisk(record)
        }
        return scanResult
    }
}
