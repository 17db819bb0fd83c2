/*
 * Renders the vault's empty state as a full-size, vertically scrolling column: an optional
 * get-started card on top, then content wrapped in DelayUtils.AddDelay(500) and centred between
 * two weighted spacers. That content is either the search empty view or a view chosen by applying
 * typeForUseCase to useCase. EMPTY_VAULT gets MainVaultEmptyView, with onEmptyViewAction as its
 * sample-creation callback, and every other type falls through to the generic EmptyView.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.common.EmptyViewUseCase
import com.peldenia.android_apps.keeper.common.MainVaultEmptyView
import com.peldenia.android_apps.keeper.common.vaultEmptyViews
import com.peldenia.android_apps.keeper.compose.util.DelayUtils
import com.peldenia.android_apps.keeper.vaultapi.VaultGetStartedCardState

@Composable
fun VaultEmptyView(
    getStartedCardState: VaultGetStartedCardState?,
    modifier: Modifier,
    isSearch: Boolean,
    rowWidth: Float,
    useCase: EmptyViewUseCase,
    onScaleStarterCardClicked: () -> Unit,
    typeForUseCase: EmptyViewUseCase.() -> EmptyViewType,
    onEmptyViewAction: () -> Unit
) {
    val scrollState = rememberScrollState()
    // The caller's modifier is applied only to the get-started card, and the column itself always
    // uses a fresh fill-max-size modifier.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState)
    ) {
        // When getStartedCardState is null, no card is drawn and the empty view sits directly
        // below the top spacer.
        getStartedCardState?.also {
            vaultGetStartedCard(
                modifier = modifier,
                state = it,
                onGetStartedClicked = onScaleStarterCardClicked
            )
        }

        // Weighted spacers above and below center the empty view vertically.
        Spacer(modifier = Modifier.weight(1f))

        DelayUtils.AddDelay(500) {
            // Search takes priority, so when isSearch is true, useCase and typeForUseCase are
            // never consulted.
            if (isSearch) {
                EmptyView(type = EmptyViewType.EMPTY_SEARCH, rowWidth = rowWidth)
            } else {
                val emptyViewType = useCase.typeForUseCase()
                when (emptyViewType) {
                    EmptyViewType.EMPTY_VAULT -> MainVaultEmptyView(
                        views = vaultEmptyViews,
                        onSampleCreated = onEmptyViewAction,
                        rowWidth = rowWidth
                    )
                    else -> EmptyView(type = emptyViewType, rowWidth = rowWidth)
                }
            }
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}
