/*
 * Renders a form for creating a payment card record: a scrolling list of edit fields above fixed
 * Save and Cancel buttons, with an optional progress indicator and error dialog. The screen keeps
 * no state of its own; everything it shows comes from CreatePaymentCardScreenState and every user
 * action goes out through a callback, so the caller must supply a new state for any change to
 * appear. buildRecordFields turns each field state into a RootEditField and wires only value
 * change, mask, end icon, password generation and focus events; it gives every other field event
 * an empty lambda, so those do nothing here.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.VerticalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.recordEditInnerFieldPadding
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.GeneratablePasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

@Composable
fun CreatePaymentCardScreen(
    state: CreatePaymentCardScreenState,
    onRecordFieldValueChanged: (UpdatableValueEditFieldState, String) -> Unit,
    onRecordFieldMaskIconClick: (MaskableEditFieldState) -> Unit,
    onRecordFieldEndIconClick: (ClickableEndIconEditFieldState) -> Unit,
    onRecordFieldFocusChanged: (FocusableEditFieldState, Boolean) -> Unit,
    onRecordFieldGeneratePasswordClick: (GeneratablePasswordEditFieldState) -> Unit,
    onErrorDialogDismissed: () -> Unit,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The form below is still composed while progress shows; this branch does not hide or disable
    // it.
    if (state.showProgress) {
        Progress()
    }
    // The dialog is drawn whenever errorDialogState is non-null, and dismissing only calls
    // onErrorDialogDismissed, so the caller must clear that state or the dialog stays on screen.
    state.errorDialogState?.let { dialogState ->
        ErrorTypeDialog(state = dialogState) { onErrorDialogDismissed() }
    }
    // The horizontal padding comes from the theme, and safeDrawingPadding keeps the content clear
    // of system bars and display cutouts.
    Column(
        modifier = Modifier
            .padding(horizontal = KeeperPadding.forTheme(MaterialTheme).horizontal, vertical = 0.dp)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list all the height left after the spacers and buttons, so the
        // buttons stay pinned at the bottom and only the fields scroll.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(recordEditInnerFieldPadding),
        ) {
            buildRecordFields(
                state = state,
                spacer = { VerticalSpacerStandard() },
                onRecordFieldValueChanged = onRecordFieldValueChanged,
                onRecordFieldMaskIconClick = onRecordFieldMaskIconClick,
                onRecordFieldEndIconClick = onRecordFieldEndIconClick,
                onRecordFieldGeneratePasswordClick = onRecordFieldGeneratePasswordClick,
                onRecordFieldFocusChanged = onRecordFieldFocusChanged,
            )
        }

        VerticalSpacerStandard()
        KeeperButton(
            onClick = onSaveClick,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Save") }
        VerticalSpacerSmall()
        KeeperTextButton(
            onClick = onCancelClick,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Cancel") }
        // Adds space the height of the navigation bar below the Cancel button.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Adds one lazy item per entry in fieldStates, in list order, and forwards the five wired
 * callbacks to each item unchanged.
 */
private fun LazyListScope.buildRecordFields(
    state: CreatePaymentCardScreenState,
    spacer: @Composable () -> Unit,
    onRecordFieldValueChanged: (UpdatableValueEditFieldState, String) -> Unit,
    onRecordFieldMaskIconClick: (MaskableEditFieldState) -> Unit,
    onRecordFieldEndIconClick: (ClickableEndIconEditFieldState) -> Unit,
    onRecordFieldGeneratePasswordClick: (GeneratablePasswordEditFieldState) -> Unit,
    onRecordFieldFocusChanged: (FocusableEditFieldState, Boolean) -> Unit,
) {
    // Keys come from item.id.fieldId, so every field in fieldStates needs a distinct id, because
    // Compose rejects duplicate keys in a lazy list. Keys also keep each field's item state
    // attached to its field if the list changes.
    itemsIndexed(
        items = state.fieldStates,
        key = { _, item -> item.id.fieldId },
        contentType = { _, _ -> null }
    ) { index, item ->
        if (index == 0) spacer()
        // Only the events that CreatePaymentCardScreen receives as parameters are forwarded. Label
        // clicks, dropdown and suggestion choices, drags, delete, clear, action buttons, tooltips
        // and focus requests get empty handlers and are dropped.
        RootEditField(
            state = item,
            onValueChanged = onRecordFieldValueChanged,
            onLabelClicked = {},
            onDropdownItemSelected = { _, _ -> },
            onSuggestionSelected = { _, _ -> },
            onClicked = {},
            onMaskIconClicked = onRecordFieldMaskIconClick,
            onEndIconClicked = onRecordFieldEndIconClick,
            onDrag = {},
            onDeleteClicked = {},
            onClearClicked = {},
            onGeneratePasswordClicked = onRecordFieldGeneratePasswordClick,
            onActionButtonClicked = {},
            onTooltipClicked = {},
            onFocusRequested = {},
            onFocusChanged = onRecordFieldFocusChanged,
        )
        // The leading and trailing spacers sit inside the first and last items, so they add to the
        // list's spacedBy gap. With three fields, a spacer goes above index 0 and below index 2.
        // With one field, that item gets both spacers. With no fields, there are no items and no
        // spacers.
        if (index == state.fieldStates.size - 1) spacer()
    }
}
