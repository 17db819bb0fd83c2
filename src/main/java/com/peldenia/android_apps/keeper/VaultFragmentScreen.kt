package com.peldenia.android_apps.keeper

import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.utilsui.ViewHeightObserver
import com.peldenia.android_apps.keeper.vault.VaultScreen

@Suppress("LongMethod")
@Composable
internal fun VaultFragmentScreen(fragment: VaultFragment, vaultCollapsibleViewHeightObserver: ViewHeightObserver) {
    // with(fragment) lets viewModel, vaultSharedViewModel and the helper calls resolve on the
    // fragment.
    with(fragment) {
        // These lambdas read state when invoked, so the empty view, its options and the search
        // state follow the current view model.
        VaultScreen(
            showProgress = vaultSharedViewModel.showProgress,
            displayedNodes = viewModel.composeFilter.displayedNodes,
            vaultListOptions = viewModel.composeFilter.vaultListOptions,
            getRecordData = viewModel::getVaultRecordDataFromRow,
            getRecordDataFromSharedFolderRecord = viewModel::getVaultRecordDataFromSharedFolderRecord,
            totps = viewModel.composeFilter.observedTotps,
            vaultCollapsibleToolbarHeightDp = vaultCollapsibleViewHeightObserver.viewHeightDp,
            onCopyTotpClick = { copyTotpCode(it) },
            shouldShowEmptyView = { shouldShowEmptyListView() },
            getEmptyViewOptions = { viewModel.emptyView },
            isSearching = { viewModel.composeFilter.isSearching() },
            onShow = fragment::onNodeClick
        )
    }
}
