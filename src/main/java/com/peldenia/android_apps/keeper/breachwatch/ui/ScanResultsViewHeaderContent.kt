/*
 * Draws a lazy-list header that always starts with an arc header built from the report state and
 * its info-icon callback. A results header wired to the high-risk dialog callback follows only
 * when there are filtered results.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanReportState

private class ScanResultsViewHeaderContent(
    private val state: ScanReportState,
    private val onRecordsAtRiskInfoIconClicked: () -> Unit,
    private val filteredResults: List<ScanResult>,
    private val showHighRiskInfoDialog: () -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ArcHeader(
            scanReportState = state,
            onRecordsAtRiskInfoIconClicked = onRecordsAtRiskInfoIconClicked
        )
        // With an empty filtered list, only the arc header is drawn.
        if (filteredResults.isNotEmpty()) {
            ScanResultsHeaderItem(showHighRiskInfoDialog)
        }
    }
}
