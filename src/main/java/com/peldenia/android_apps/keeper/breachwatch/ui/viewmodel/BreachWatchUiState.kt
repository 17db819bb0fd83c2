/*
 * One state snapshot: scan report, filtered results, a loading flag for each, and whether manual
 * scan is enabled.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

data class BreachWatchUiState(
    val scanReportState: BreachWatchScanReport,
    val manualScanEnabled: Boolean,
    val filteredResults: List<ScanResult>,
    val loadingScanReport: Boolean,
    val loadingScanResults: Boolean,
)
