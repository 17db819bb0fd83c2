/*
 * Holds the immutable state for the vault tooling area; by default the top status shows encryption
 * on, phone filters are visible and no alert is set.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.compose.TopStatusState

/**
 * Changes are made with copy; VaultToolingView reads only typedRecordTypes, cardAlertText and
 * showDriveAndLegacyFilters.
 */
data class VaultToolingUiState(
    val showTopStatus: Boolean = true,
    val topStatusState: TopStatusState = TopStatusState.EncryptionOn,
    val phoneShowsFilter: Boolean = true,
    val detailPaneShowsFilter: Boolean = false,
    val typedRecordTypes: Set<String> = emptySet(),
    val clearFocus: Boolean = false,
    val isDualPane: Boolean = false,
    val cardAlertText: String? = null,
    val showDriveAndLegacyFilters: Boolean = false,
)
