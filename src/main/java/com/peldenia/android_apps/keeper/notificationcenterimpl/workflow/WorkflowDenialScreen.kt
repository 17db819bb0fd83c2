/*
 * Draws a bottom-sheet form for denying a workflow request: a back bar, an info header, a
 * read-only dropdown of main reasons, an optional free-text reason and a Deny button. The
 * composables keep no form data of their own. Every value they show is read from
 * WorkflowDenialUiState, and every user action is passed out through a callback. The dropdown,
 * text field and button therefore change on screen only after the caller updates the state and the
 * screen recomposes.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl.workflow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenu
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperTextField
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.compose.verticalSpacerXLarge
import com.peldenia.android_apps.keeper.notificationcenterimpl.R
import com.peldenia.android_apps.keeper.notificationcenterimpl.WorkflowDenialUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkflowDenialScreen(
    state: WorkflowDenialUiState,
    onBackClick: () -> Unit,
    onMainReasonSelected: (String) -> Unit,
    onMainReasonExpandedChange: (Boolean) -> Unit,
    onDenyClick: () -> Unit,
    onOtherReasonChange: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismissing the sheet by swipe or scrim tap calls onBackClick, the same as the back icon. The
    // onDismiss callback goes only to the dropdown. skipPartiallyExpanded = true opens the sheet
    // straight to full height, with no half-open stop.
    KeeperModalBottomSheet(
        onDismissRequest = onBackClick,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column {
            KeeperTopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier.padding(top = KeeperPadding.current.large)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
                            contentDescription = null,
                        )
                    }
                }
            )
            verticalSpacerStandard()
            Column(
                modifier = Modifier
                    .padding(horizontal = KeeperPadding.current.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Header()

                verticalSpacerStandard()

                // The dropdown's expanded flag lives in state, so onMainReasonExpandedChange must
                // write state.mainReasonExpanded back for the menu to open or close.
                MainReason(state, onMainReasonSelected, onMainReasonExpandedChange, onDismiss)

                verticalSpacerXLarge()

                OtherReason(state, onOtherReasonChange)

                // The weighted spacer takes whatever height is left in this column, so the Deny
                // button sits below the reason fields at the bottom.
                Spacer(modifier = Modifier.weight(1f))

                // The screen does no checks of its own on the chosen or typed reason; whether Deny
                // can be tapped depends only on state.denialAllowed.
                DenialButton(enabled = state.denialAllowed, onClick = onDenyClick)
            }
        }
    }
}

/**
 * Wraps a full-width button in a full-width, vertically padded Box, so the padding separates the
 * button from the reason fields above.
 */
@Composable
private fun DenialButton(enabled: Boolean, onClick: () -> Unit) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = KeeperPadding.current.medium),
        contentAlignment = Alignment.Center) {
        KeeperButton(
            onClick = onClick, modifier = Modifier.fillMaxWidth(),
            enabled = enabled
        ) {
            Text(stringResource(R.string.deny))
        }
    }
}

/**
 * Emits the icon, title and explanation straight into the caller's Column, relying on its
 * CenterHorizontally alignment rather than having a layout of its own.
 */
@Composable
private fun Header() {
    Icon(
        painter = painterResource(R.drawable.ic_info_outline_black_24dp),
        contentDescription = null,
        modifier = Modifier.size(KeeperDimens.current.largeIconSize),
        tint = MaterialTheme.colorScheme.primary
    )

    verticalSpacerStandard()

    Text(
        text = stringResource(R.string.deny_request),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge
    )

    verticalSpacerStandard()

    val explanation = stringResource(R.string.workflow_deny_explanation)
    Text(
        text = explanation,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = KeeperPadding.current.small),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center
    )
}

/**
 * When showOtherReason is false nothing is drawn, but the extra-large spacer placed before this
 * call in the screen still remains. The field shows state.otherReason and reports each edit
 * through onOtherReasonChange, so typed text appears only once the caller stores it back.
 */
@Composable
fun OtherReason(state: WorkflowDenialUiState, onOtherReasonChange: (String) -> Unit) {
    if (state.showOtherReason) {
        KeeperTextField(
            value = state.otherReason,
            onValueChange = onOtherReasonChange,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(stringResource(R.string.other_reason))
            },
            minLines = 2
        )
    }
}

@Composable
private fun MainReason(
    state: WorkflowDenialUiState,
    onMainReasonSelected: (String) -> Unit,
    onMainReasonExpandedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    // Arguments are passed by position, so their order has to match KeeperExposedDropdownMenu's
    // parameter list; swapping two same-typed arguments, such as the modifiers or the String
    // callbacks, would still compile. remember keeps one instance of the no-op lambda across
    // recompositions.
    KeeperExposedDropdownMenu(
        Modifier.fillMaxWidth(),
        Modifier.fillMaxWidth(),
        state.mainReasonExpanded,
        onMainReasonExpandedChange,
        state.mainReason,
        onMainReasonSelected,
        // Typed text is ignored; only menu selections are used
        remember { { _: String -> } },
        state.mainReasonOptions,
        onDismiss,
        readOnly = true,
        label = {
            Text(stringResource(R.string.reason))
        }
    )
}
