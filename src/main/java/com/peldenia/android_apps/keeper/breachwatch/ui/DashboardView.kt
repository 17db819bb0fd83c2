/*
 * Shows the BreachWatch dashboard as two Compose tabs: scan results, built from the BreachWatch UI
 * state and a shared selection map, and resolved history. One progress container watches loading
 * flags from both UI states. When the user switches tabs, the new index is written into a
 * MutableState the caller owns. A preview renders it with five high-risk sample records and an
 * empty history.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchUiState
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.ResolvedHistoryUiState
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.compose.KeeperTabInfo
import com.peldenia.android_apps.keeper.compose.KeeperTabs
import com.peldenia.android_apps.keeper.compose.KeeperTabsState
import com.peldenia.android_apps.keeper.compose.DelayedProgressContainer
import com.peldenia.android_apps.keeper.compose.util.KeeperPreview
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import java.util.UUID

/**
 * The click and action callbacks go straight to the tab contents unchanged. The only state this
 * function writes is pageChanged.
 */
@Composable
fun BreachWatchTabs(
    selectedResults: SnapshotStateMap<String, Boolean>,
    resolvedHistoryUiState: ResolvedHistoryUiState,
    breachWatchUiState: BreachWatchUiState,
    pageChanged: MutableState<Int>,
    toolbarCollapsibleViewHeight: Dp,
    scanResultClicked: (scanResult: ScanResult, isL2: Boolean, index: Int) -> Unit,
    showHighRiskInfoDialog: () -> Unit,
    onRecordsAtRiskInfoIconClicked: () -> Unit,
    runScan: () -> Unit,
    turnOnNow: () -> Unit,
    resolvedHistoryRowClicked: (scanResult: ScanResult, isL2: Boolean, index: Int) -> Unit,
) {
    // The list order fixes the tab indices: 0 is scan results and 1 is resolved history, and the
    // values written to pageChanged use this order. Only keys mapped to true count as selected: a
    // map of "a" to true and "b" to false passes just {"a"} to the scan results view.
    val pages = listOf(
        KeeperTabInfo(
            stringResource(R.string.scan_results),
            content = {
                ScanResultsView(
                    breachWatchUiState.scanReportState,
                    breachWatchUiState.manualScanEnabled,
                    breachWatchUiState.filteredResults,
                    selectedResults.filterValues { it }.keys,
                    toolbarCollapsibleViewHeight,
                    scanResultClicked,
                    showHighRiskInfoDialog,
                    onRecordsAtRiskInfoIconClicked,
                    runScan,
                    turnOnNow
                )
            }),
        KeeperTabInfo(
            stringResource(R.string.resolved_history),
            content = {
                ResolvedHistoryView(resolvedHistoryUiState, resolvedHistoryRowClicked)
            }
        )
    )
    // The 0 makes scan results the starting page, by the order of pages above.
    val state = KeeperTabsState(pages, 0)
    // The progress state is the OR of three flags, so a load in either UI state triggers it, and
    // it clears only once all three are false.
    DelayedProgressContainer(
        resolvedHistoryUiState.loadingScanResults || breachWatchUiState.loadingScanReport || breachWatchUiState.loadingScanResults
    ) {
    }
    // The nested-scroll interop connection passes scroll inside the tabs up to a View-based
    // parent. The pageChanged lambda is remembered and keyed on the MutableState, so the same
    // lambda is kept across recompositions until a different state object is passed.
    KeeperTabs(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = state,
        pageChanged = remember(pageChanged) { { pageChanged.value = it } }
    )
}

/**
 * Preview data only: every loading flag is false, so the progress state is off and the scan
 * results tab shows its list.
 */
@KeeperPreview
@Composable
fun PreviewDashboardView() {
    // An empty map means no record is selected, so the scan results view gets an empty key set.
    val selectedResults = remember {
        mutableStateMapOf<String, Boolean>()
    }

    // Holds the index that KeeperTabs reports when the tab changes.
    val tabSelected = remember {
        mutableStateOf(0)
    }

    // Random UUIDs give each sample record its own uid on every preview run.
    val record1 = Record(
        uid = UUID.randomUUID().toString(),
        title = "Sample High Risk Record"
    )

    val record2 = Record(
        uid = UUID.randomUUID().toString(),
        title = "Bank of America"
    )

    val record3 = Record(
        uid = UUID.randomUUID().toString(),
        title = "Twitter"
    )

    val record4 = Record(
        uid = UUID.randomUUID().toString(),
        title = "Facebook"
    )

    val record5 = Record(
        uid = UUID.randomUUID().toString(),
        title = "Risky Record"
    )

    // All five samples are high risk, so this list's size gives the at-risk count below.
    val highRiskRecords = listOf(
        ScanResult.HighRisk(record1),
        ScanResult.HighRisk(record2),
        ScanResult.HighRisk(record3),
        ScanResult.HighRisk(record4),
        ScanResult.HighRisk(record5)
    )

    // recordsAtRisk comes from highRiskRecords.size, so the report's count of 5 always matches the
    // five rows in filteredResults.
    PreviewKeeperTheme {
        BreachWatchTabs(
            selectedResults = selectedResults,
            resolvedHistoryUiState = ResolvedHistoryUiState(
                scanResults = listOf(),
                filteredResults = listOf(),
                selections = setOf(),
                loadingScanResults = false
            ),
            breachWatchUiState = BreachWatchUiState(
                scanReportState = BreachWatchScanReport.Bad(
                    lastScanDate = 1680000000000L,
                    recordsAtRisk = highRiskRecords.size,
                    coverResults = false
                ),
                manualScanEnabled = false,
                filteredResults = highRiskRecords,
                loadingScanResults = false,
                loadingScanReport = false
            ),
            pageChanged = tabSelected,
            toolbarCollapsibleViewHeight = 0.dp,
            scanResultClicked = { _, _, _ -> },
            showHighRiskInfoDialog = { },
            onRecordsAtRiskInfoIconClicked = {},
            runScan = {},
            turnOnNow = {},
            resolvedHistoryRowClicked = { _, _, _ -> }
        )
    }
}
