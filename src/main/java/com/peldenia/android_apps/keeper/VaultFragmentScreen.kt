/*
 * Renders the vault list by passing a VaultFragment's view models, filter state and callbacks into
 * VaultScreen. The lambdas for emptiness, the empty view and search state read current values each
 * time VaultScreen calls them rather than fixing them once. The collapsible toolbar height comes
 * from the supplied observer.
 */
package com.peldenia.android_apps.keeper

import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.utilsui.ViewHeightObserver
import com.peldenia.android_apps.keeper.vault.VaultScreen

@Suppress("LongMethod")
@Composable
internal fun VaultFragmentScreen(fragment: VaultFragment, vaultCollapsibleViewHeightObserver: ViewHeightObserver) {
    // Inside with, vaultSharedViewModel, viewModel and the callbacks are read from the fragment.
    with(fragment) {
        VaultScreen(
            showProgress = vaultSharedViewModel.showProgress,
            entries = viewModel.composeFilter.displayedNodes,
            options = viewModel.composeFilter.vaultListOptions,
            getRecordDataFromRow = viewModel::getVaultRecordDataFromRow,
            getRecordDataFromSharedFolderRecord = viewModel::getVaultRecordDataFromSharedFolderRecord,
            observedTotpsMap = viewModel.composeFilter.observedTotps,
            toolbarCollapsibleViewHeight = vaultCollapsibleViewHeightObserver.viewHeightDp,
            totpLongClick = { copyTotpCode(it) },
            showEmptyView = { shouldShowEmptyListView() },
            getEmptyView = { viewModel.getEmptyView() },
            isSearching = { viewModel.composeFilter.isSearching },
            rowClickListener = fragment::onNodeClick
        )
    }
}
