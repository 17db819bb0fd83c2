/*
 * Renders the address creation form from a state object and sends every user action back through
 * caller-supplied callbacks. The function holds no state of its own. Field edits and end icon taps
 * reach the caller, and the screen only changes when a new state is passed in. Layout order is a
 * progress overlay, an optional error dialog, a scrolling list of edit fields, then Save and
 * Cancel buttons.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperText
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.recordEditInnerFieldPadding
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState

@Composable
fun CreateAddressScreen(
    state: CreateAddressScreenState,
    onFieldChanged: (ClickableEndIconEditFieldState?) -> Unit,
    onValueChanged: (UpdatableValueEditFieldState, String) -> Unit,
    onDismissError: () -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    // Progress is composed alongside the form, not instead of it, so the fields and buttons are
    // still drawn beneath it.
    if (state.showProgress) {
        Progress()
    }

    // The dialog is composed whenever errorDialogState is non-null, so it stays on screen until
    // the caller clears that value in response to onDismissError.
    state.errorDialogState?.let {
        ErrorTypeDialog(
            state = it,
            dismiss = { onDismissError() }
        )
    }

    // Theme horizontal padding is applied first, then safeDrawingPadding keeps the content clear
    // of system bars and cutouts.
    Column(
        modifier = Modifier
            .padding(horizontal = with(KeeperPadding) { MaterialTheme.padding }.horizontal)
            .safeDrawingPadding(),
    ) {
        // Shown before the first and after the last field of the list
        val edgeSpacer: @Composable () -> Unit = { verticalSpacerStandard() }
        // weight(1f) gives the list whatever height the buttons leave, so the buttons stay at the
        // bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(recordEditInnerFieldPadding)
        ) {
            // Keys come from field.id.fieldId, so those ids must be unique within fieldStates,
            // because LazyColumn rejects duplicate keys. The edge spacers live inside the first
            // and last items rather than as separate items, so an empty list shows no spacer at
            // all.
            itemsIndexed(state.fieldStates, key = { _, field -> field.id.fieldId }) { index, field ->
                if (index == 0) {
                    edgeSpacer()
                }
                // Only value changes and end icon taps are wired here; all other field callbacks
                // are no-ops.
                RootEditField(
                    state = field,
                    onValueChanged = onValueChanged,
                    onLabelClicked = {},
                    onDropdownItemSelected = { _, _ -> },
                    onSuggestionSelected = { _, _ -> },
                    onClicked = {},
                    onMaskIconClicked = {},
                    onEndIconClicked = onFieldChanged,
                    onDrag = {},
                    onDeleteClicked = {},
                    onClearClicked = {},
                    onGeneratePasswordClicked = {},
                    onActionButtonClicked = {},
                    onTooltipClicked = {},
                    onFocusRequested = {},
                    onFocusChanged = { _, _ -> },
                )
                // With a single field, index 0 is also lastIndex, so that one item gets both
                // spacers.
                if (index == state.fieldStates.lastIndex) {
                    edgeSpacer()
                }
            }
        }
        verticalSpacerStandard()
        KeeperButton(
            onClick = onSave,
            modifier = Modifier.fillMaxWidth(),
        ) {
            KeeperText(text = stringResource(id = R.string.save))
        }
        verticalSpacerSmall()
        KeeperTextButton(
            onClick = onCancel,
            modifier = Modifier.fillMaxWidth(),
        ) {
            KeeperText(text = stringResource(id = R.string.Cancel))
        }
        // This spacer's height tracks the soft keyboard's inset, growing beneath the buttons while
        // the keyboard is open.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.ime))
    }
}
