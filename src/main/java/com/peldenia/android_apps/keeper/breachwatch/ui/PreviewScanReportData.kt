/*
 * Pairs one scan report state with the result list shown alongside it, so a preview gets both.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport

internal data class PreviewScanReportData(
    val scanReport: BreachWatchScanReport,
    val filteredResults: List<ScanResult>
)
