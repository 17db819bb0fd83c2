/*
 * Renders the vault's search and filter tooling from a VaultToolingUiState plus callbacks supplied
 * by the caller, and holds no state of its own. When showSearchBar is false nothing is drawn. When
 * it is true, the search bar, the filter row and an optional info alert are emitted in that order
 * into the caller's layout. The query, focus and open-filters values arrive as State objects, so
 * the children read the current values when they recompose.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.compose.SearchBar
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.vaultimpl.presentation.renderVaultFilters

/**
 * Shows the given text as the title of an outlined alert card with an info icon, padded by the
 * theme's safe padding on every side.
 */
@Composable
private fun CardAlert(text: String) {
    KeeperOutlinedCardAlert(
        modifier = Modifier.padding(MaterialTheme.padding.safePadding),
        title = text,
        icon = R.drawable.ic_info_outline_black_24dp
    )
}

@Composable
fun VaultToolingView(
    uiState: VaultToolingUiState,
    showSearchBar: Boolean,
    searchQuery: State<String>,
    onQueryChange: (String) -> Unit,
    onSearchCancel: () -> Unit,
    searchFocused: State<Boolean>,
    onSearchClear: () -> Unit,
    filtersOpen: State<Boolean>,
    filterLogic: VaultFilterLogic,
    onFilterClick: () -> Unit,
    onSortClick: () -> Unit,
    onViewSelected: (ViewOption) -> Unit,
) {
    // The filters and the alert are gated by the same flag as the search bar, so hiding search
    // hides the whole tooling area.
    if (showSearchBar) {
        // The padding covers start, end and bottom only; the top is left to the surrounding
        // layout.
        SearchBar(
            searchQuery = searchQuery,
            onQueryChange = onQueryChange,
            onCancel = onSearchCancel,
            modifier = Modifier
                .padding(
                    start = MaterialTheme.padding.safePadding,
                    end = MaterialTheme.padding.safePadding,
                    bottom = MaterialTheme.padding.safePadding,
                ),
            searchFocused = searchFocused,
            onClearQuery = onSearchClear
        )
        // The filter row offers the record types in uiState.typedRecordTypes, and the drive and
        // legacy filters appear only when the state flag allows them.
        renderVaultFilters(
            recordTypes = uiState.typedRecordTypes,
            onYourVaultFiltersClick = onFilterClick,
            dropdownFiltersOpen = filtersOpen,
            showDriveAndLegacyFilters = uiState.showDriveAndLegacyFilters,
            filterLogic = filterLogic,
            onSortClick = onSortClick,
            onSearchViewOptionSelect = onViewSelected,
        )
        // The null check lets Kotlin smart-cast the stable val cardAlertText to String for
        // CardAlert.
        if (uiState.cardAlertText != null) {
            CardAlert(uiState.cardAlertText)
        }
    }
}
