/*
 * Renders the BreachWatch tab content by giving BreachWatchTabs state from three of the activity's
 * view models and the collapsible toolbar height, routing each user action back to an activity
 * method.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.utilsui.ViewHeightObserver

@Composable
internal fun ComposeViewContent(
    activity: BreachWatchActivity,
    toolbarCollapsibleViewHeightObserver: ViewHeightObserver,
) {
    // Callbacks are bound method references, so each tab event calls straight into the activity
    // passed in.
    BreachWatchTabs(
        selectedResults = activity.scanResultsViewModel.selectedResults,
        resolvedHistoryUiState = activity.resolvedHistoryViewModel.uiState,
        breachWatchUiState = activity.viewModel.uiState,
        pageChanged = activity.viewModel.pageChanged,
        toolbarCollapsibleViewHeight = toolbarCollapsibleViewHeightObserver.viewHeightDp,
        scanResultClicked = activity::onRowClick,
        showHighRiskInfoDialog = activity::showHighRiskInfoDialog,
        onRecordsAtRiskInfoIconClicked = activity::onRecordsAtRiskInfoIconClicked,
        runScan = activity::runScan,
        turnOnNow = activity::turnOnNow,
        resolvedHistoryRowClicked = activity::onResolvedHistoryRowClicked
    )
}
