/*
 * Maps a record's BreachWatch scan result to the detail screen's status and to the ignored-breach
 * check used by the action menu. Every check first asks whether the cached BreachWatch account is
 * paid and returns null or false when it is not.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailBreachWatchStatus

class RecordDetailStateHelper(
    private val breachWatchScanResultsLoader: ScanResultsLoader,
    private val breachWatchAccountLoader: BreachWatchAccountLoader
) {

    /**
     * HighRisk and ResolvedIgnored map to their statuses. ResolvedChanged and a missing scan
     * result both give null, so no status is shown.
     */
    fun getBreachWatchStatus(record: Record): RecordDetailBreachWatchStatus? {
        if (!isBreachWatchEnabled()) {
            return null
        }

        return when (breachWatchScanResultsLoader.toScanResult(record)) {
            is ScanResult.HighRisk -> RecordDetailBreachWatchStatus.HighRisk
            is ScanResult.ResolvedChanged -> null
            is ScanResult.ResolvedIgnored -> RecordDetailBreachWatchStatus.Ignored
            null -> null
        }
    }

    /**
     * The && short-circuits, so no scan result is read when BreachWatch is not paid.
     */
    fun isRecordBreachIgnored(record: Record) = isBreachWatchEnabled() && isResolvedIgnored(record)

    /**
     * Reads only the cached account, so this check makes no fetch.
     */
    fun isBreachWatchEnabled(): Boolean = breachWatchAccountLoader.getCachedBreachWatchAccount().isPaid()

    fun isResolvedIgnored(record: Record) =
        breachWatchScanResultsLoader.toScanResult(record) is ScanResult.ResolvedIgnored
}
