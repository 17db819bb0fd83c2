package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.utilsui.ViewHeightObserver

@Composable
internal fun ComposeViewContent(
    activity: BreachWatchActivity,
    toolbarCollapsibleViewHeightObserver: ViewHeightObserver,
) {
    // Every callback is a reference bound to this activity instance. The toolbar height comes from
    // the observed height of the collapsible toolbar view.
    BreachWatchTabs(
        selectedResults = activity.scanResultsViewModel.selectedResults,
        resolvedHistoryState = activity.resolvedHistoryViewModel.uiState,
        videoState = activity.viewModel.uiState,
        pageChanged = activity.viewModel.pageChanged,
        toolbarHeight = toolbarCollapsibleViewHeightObserver.viewHeightDp,
        onItemClick = activity::onRowClick,
        onHighRiskClicked = activity::showHighRiskInfoDialog,
        onRecordsAtRiskInfoIconClicked = activity::onRecordsAtRiskInfoIconClicked,
        onRescanNow = activity::runScan,
        onTurnOnNow = activity::turnOnNow,
        onResolvedHistoryRowClick = activity::onResolvedHistoryRowClicked
    )
}
